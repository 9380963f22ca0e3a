// Stand-in for the Kotlin runtime's no-argument function type.
package m0;

public interface a_2<R> {
    R a();
}
