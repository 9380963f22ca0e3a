/*
 * Checks Pair's equality, hash and text form, and Result's success and failure wrapping. It also
 * checks that SynchronizedLazyImpl runs its initializer once across threads, retries after a throw
 * and picks its lock from the constructor arguments.
 */
package app.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;

public class LangTest {

    @Test
    public void pair() {
        assertEquals(new Pair<>("a", null), new Pair<>("a", null));
        assertNotEquals(new Pair<>("a", "b"), new Pair<>("a", "c"));
        assertNotEquals(new Pair<>("b", "b"), new Pair<>("a", "b"));
        // The hashes match 31 * hash(first) + hash(second) with null as 0: (1, 2) gives 31 + 2 =
        // 33, (2, 1) gives 62 + 1 = 63, and (1, null) gives 31.
        assertEquals(33, new Pair<>(1, 2).hashCode());
        assertEquals(63, new Pair<>(2, 1).hashCode());
        assertEquals(31, new Pair<>(1, null).hashCode());
        assertEquals("(a, null)", new Pair<>("a", null).toString());
    }

    @Test
    public void result() {
        // A success carries no exception, so exceptionOrNull gives null.
        Object value = Result.wrapValue("ok");
        assertTrue(Result.isSuccess(value));
        assertFalse(Result.isFailure(value));
        assertNull(Result.exceptionOrNull(value));

        IllegalStateException boom = new IllegalStateException("boom");
        Object failure = new Result.Failure(boom);
        assertTrue(Result.isFailure(failure));
        assertFalse(Result.isSuccess(failure));
        assertSame(boom, Result.exceptionOrNull(failure));
        // Failure equality and hashCode follow the wrapped exception, and a null exception is
        // rejected when the Failure is built.
        assertEquals(new Result.Failure(boom), failure);
        assertEquals(boom.hashCode(), failure.hashCode());
        assertEquals("Failure(" + boom + ")", failure.toString());
        assertThrows(NullPointerException.class, () -> new Result.Failure(null));
    }

    @Test
    public void lazyRunsItsInitializerOnceAcrossThreads() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        SynchronizedLazyImpl<Integer> lazy = new SynchronizedLazyImpl<>(() -> {
            // The 50 ms park keeps the first caller inside the initializer while the other threads
            // arrive, so they must wait rather than run it again.
            LockSupport.parkNanos(50_000_000);
            return runs.incrementAndGet();
        }, null);
        // Before any getValue, toString reports the value as not yet set instead of computing it.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        ExecutorService pool = Executors.newFixedThreadPool(8);
        // invokeAll starts eight calls at once and waits for all of them; each must see 1 from the
        // single run.
        List<Future<Integer>> results = pool.invokeAll(Collections.nCopies(8, (Callable<Integer>) lazy::getValue));
        pool.shutdown();
        for (Future<Integer> result : results) {
            assertEquals(1, (int) result.get());
        }
        assertEquals(1, runs.get());
        assertEquals("1", lazy.toString());
    }

    @Test
    public void lazyRetriesAfterAThrowAndHonoursTheLockMask() {
        AtomicInteger runs = new AtomicInteger();
        SynchronizedLazyImpl<String> lazy = new SynchronizedLazyImpl<>(() -> {
            if (runs.incrementAndGet() == 1) {
                throw new IllegalStateException("first");
            }
            return "second";
        }, null);
        // A throwing initializer leaves the value unset, so the next getValue runs the initializer
        // again and succeeds.
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("second", lazy.getValue());
        assertEquals(2, runs.get());

        Object lock = new Object();
        // With 0 as the third argument the initializer runs holding the given lock; with 2 it runs
        // without it.
        assertTrue(new SynchronizedLazyImpl<Boolean>(() -> Thread.holdsLock(lock), lock, 0, null).getValue());
        assertFalse(new SynchronizedLazyImpl<Boolean>(() -> Thread.holdsLock(lock), lock, 2, null).getValue());
    }
}
