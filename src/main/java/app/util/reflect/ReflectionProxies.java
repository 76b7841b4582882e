package app.util.reflect;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

// Utilidades para proxies dinámicos que delegan en un objeto real.
public class ReflectionProxies {
    // Manejador genérico para proxies que delega los métodos en un target.
    public static class TargetInvocationHandler implements InvocationHandler {
        // Objeto real al que se reenvían los métodos invocados sobre el proxy.
        public final Object target;

        public TargetInvocationHandler(Object target) {
            this.target = target;
        }

        public Object getTarget() {
            return target;
        }

        @Override // java.lang.reflect.InvocationHandler
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The declaring class is looked up again in the target's loader, so the proxy
            // interface and the target may come from different loaders. The method is matched by
            // name and parameter types.
            Class targetClass = target.getClass();
            // El método se busca en el ClassLoader del objeto real.
            ClassLoader classLoader = targetClass.getClassLoader();
            try {
                return resolveMethod(method, classLoader).invoke(target, args);
            } catch (InvocationTargetException e) {
                // Rethrows the target's own exception instead of the reflection wrapper.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e2) {
                // A failed class or method lookup becomes an unchecked exception.
                throw new RuntimeException("Reflection failed for method " + method, e2);
            }
        }
    }

    // Comprueba si la colección contiene el valor o, en builds de depuración, su variante ":dev".
    public static boolean containsWithDevVariant(Collection<String> collection, String str) {
        if (collection.contains(str)) {
            return true;
        }
        // For example, if "x" is absent, "x:dev" matches only on eng or userdebug builds.
        if (isDebugBuild() && collection.contains(str + ":dev")) {
            return true;
        }
        return false;
    }

    public static Object createProxy(Class<?> cls, InvocationHandler invocationHandler) {
        if (invocationHandler != null) {
            // The proxy is defined in this class's loader, so cls must be an interface visible to
            // it. A null handler gives null instead of a proxy.
            return cls.cast(Proxy.newProxyInstance(ReflectionProxies.class.getClassLoader(), new Class[]{cls}, invocationHandler));
        }
        return null;
    }

    public static InvocationHandler wrapAsHandler(Object obj) {
        if (obj != null) {
            return new TargetInvocationHandler(obj);
        }
        return null;
    }

    public static Object unwrapHandler(InvocationHandler invocationHandler) {
        if (invocationHandler != null) {
            // Throws ClassCastException if the handler is not a TargetInvocationHandler.
            return ((TargetInvocationHandler) invocationHandler).getTarget();
        }
        return null;
    }

    // Busca el mismo método en la clase cargada por el ClassLoader indicado.
    public static Method resolveMethod(Method method, ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        // Passing true runs the class's static initializers in that loader. getDeclaredMethod
        // finds only methods declared on that class itself, not inherited ones.
        Class<?> declaringClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
        return declaringClass.getDeclaredMethod(method.getName(), method.getParameterTypes());
    }

    // Distingue entre release/debug revisando Build.TYPE (eng o userdebug => true).
    public static boolean isDebugBuild() {
        // Any other Build.TYPE, including user, counts as a release build.
        String str = Build.TYPE;
        return "eng".equals(str) || "userdebug".equals(str);
    }
}
