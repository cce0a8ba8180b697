package com.selmefen.base;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Calls an SDK class's own decode and reads its own table at run time, with the arguments its
 * code passes, for test input that needs a hidden name.
 */
final class Hidden {

    private Hidden() {
    }

    static String decode(Class<?> owner, int a, int b, int c) throws Exception {
        Method decode = owner.getDeclaredMethod("decode", int.class, int.class, int.class);
        decode.setAccessible(true);
        return (String) decode.invoke(null, a, b, c);
    }

    static byte table(Class<?> owner, int i) throws Exception {
        Field table = owner.getDeclaredField("encodedBytes");
        table.setAccessible(true);
        return ((byte[]) table.get(null))[i];
    }
}
