// Stand-in for the Kotlin runtime's default-constructor marker: an empty class.
package n0;

public final class e_2 {
}
