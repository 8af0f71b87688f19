/*
 * Part of the stand-in for the project's missing native library (see CredcamJni): Mat headers as
 * native code hands them out. A header made here belongs to no Java wrapper (Mat's private n_Mat),
 * and a borrowed wrapper never deletes the header it wraps, so each header has exactly one owner.
 */
package credcamjni;

import org.opencv.core.Mat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class Mats {

    private Mats() {
    }

    /** A Java view of a header owned elsewhere: finalizing it leaves the header alone. */
    static final class Borrowed extends Mat {
        Borrowed(long address) {
            super(address);
        }

        @Override
        protected void finalize() {
        }
    }

    static Mat borrow(long address) {
        return new Borrowed(address);
    }

    /** A new empty header that the receiving side owns (or that the stand-in deletes itself). */
    static long create() {
        return (Long) invoke("n_Mat", new Class<?>[0]);
    }

    /** A new header rows x cols of type that the receiving side owns. */
    static long create(int rows, int cols, int type) {
        return (Long) invoke("n_Mat", new Class<?>[]{int.class, int.class, int.class}, rows, cols, type);
    }

    static void delete(long address) {
        invoke("n_delete", new Class<?>[]{long.class}, address);
    }

    private static Object invoke(String name, Class<?>[] types, Object... args) {
        try {
            Method method = Mat.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Mat." + name, e);
        }
    }
}
