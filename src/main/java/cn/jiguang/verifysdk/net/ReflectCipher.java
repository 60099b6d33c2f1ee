/*
 * Wraps a cipher class and an IV parameter class, both looked up by names decoded from Base64 when
 * the class loads. It calls their factory, init, doFinal and constructor through reflection, so
 * callers hold the cipher only as an Object. Callers must call createCipher first, then one of the
 * init methods, then doFinal. If either lookup fails, the stack trace is printed and that class
 * field stays null, so every later method that uses it throws NullPointerException. Exceptions
 * thrown by the invoked methods arrive wrapped in InvocationTargetException.
 */
package cn.jiguang.verifysdk.net;

import android.util.Base64;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

public class ReflectCipher {
    private static String cipherClassName;
    private static String ivSpecClassName;
    private static Class<?> cipherClass;
    private static Class<?> ivSpecClass;

    static {

        cipherClassName = new String(Base64.decode("amF2YXguY3J5cHRvLkNpcGhlcg==", Base64.NO_WRAP));
        ivSpecClassName = new String(Base64.decode("amF2YXguY3J5cHRvLnNwZWMuSXZQYXJhbWV0ZXJTcGVj", Base64.NO_WRAP));
        try {
            cipherClass = Class.forName(cipherClassName);
            ivSpecClass = Class.forName(ivSpecClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    public static final Object createCipher(String transformation) throws Throwable {
        Method method = cipherClass.getDeclaredMethod("getInstance", new Class[]{String.class});
        // getInstance is static, so invoke ignores the receiver passed to it.
        return method.invoke(cipherClass, new Object[]{transformation});
    }

    public static final void initCipher(Object cipher, int opmode, Key key) throws Throwable {
        Method method = cipherClass.getDeclaredMethod("init", new Class[]{int.class, Key.class});
        method.invoke(cipher, new Object[]{opmode, key});
    }

    public static final void initCipherWithParams(Object cipher, int opmode, Key key, Object params) throws Throwable {
        Method method = cipherClass.getDeclaredMethod("init", new Class[]{int.class, Key.class, AlgorithmParameterSpec.class});
        method.invoke(cipher, new Object[]{opmode, key, params});
    }

    public static final byte[] doFinal(Object cipher, byte[] input) throws Throwable {
        Method method = cipherClass.getDeclaredMethod("doFinal", new Class[]{byte[].class});
        Object result = method.invoke(cipher, new Object[]{input});
        return (byte[]) result;
    }

    public static final Object newIvParameterSpec(byte[] iv) throws Throwable {
        Constructor constructor = ivSpecClass.getConstructor(new Class[]{byte[].class});
        return constructor.newInstance(new Object[]{iv});
    }
}
