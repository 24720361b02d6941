// Stand-in for the B4J runtime class anywheresoftware.b4a.BA: the per-module event dispatcher.
// Subs are found by name (lower case, leading '_'); Wait For registrations are kept per BA.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class BA {
    public static String packageName = "b4j.example";
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<>();

    public HashMap<String, Method> htSubs;
    public final Object eventsTarget;
    public final String className;
    private Throwable lastException;
    private final ArrayList<Object[]> waiters = new ArrayList<>();

    public BA(String packageName, String className, Object eventsTarget) {
        this.className = className;
        this.eventsTarget = eventsTarget;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        private BA waitingBa;
        private boolean completed;
        private Object value;

        public abstract void resume(BA ba, Object[] result) throws Exception;

        /** Finishes the sub once; returns the BA that waits for it (null when none does or it had finished). */
        public BA complete(Object result) {
            if (completed) return null;
            completed = true;
            value = result;
            return waitingBa;
        }

        /** A Wait For on this sub: a sub that has finished already resumes its waiter on the next pulse. */
        public void waitedBy(BA ba) {
            waitingBa = ba;
            if (completed) javafx.application.Platform.runLater(() -> ba.raiseEvent(this, "complete", value));
        }

        public void resumeSafely(BA ba, Object[] result) {
            try {
                resume(ba, result);
            } catch (Throwable t) {
                printException(t, true);
            }
        }
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** The class whose fields and subs the events of this BA reach. */
    public Class<?> getEventsClass() throws ClassNotFoundException {
        return eventsTarget != null ? eventsTarget.getClass() : Class.forName(className);
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) htSubs.put(m.getName().toLowerCase(), m);
        }
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
        String name = event.toLowerCase();
        if (sender instanceof AbsObjectWrapper) sender = ((AbsObjectWrapper<?>) sender).getObject();
        for (int i = 0; i < waiters.size(); i++) {
            Object[] w = waiters.get(i);
            if (w[0].equals(name) && w[1] == sender) {
                waiters.remove(i);
                ((ResumableSub) w[2]).resumeSafely(this, params);
                return null;
            }
        }
        Method m = htSubs == null ? null : htSubs.get("_" + name);
        if (m == null) return null;
        Object[] args = params == null ? new Object[0] : params;
        if (args.length > m.getParameterCount()) args = java.util.Arrays.copyOf(args, m.getParameterCount());
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, args);
        } catch (InvocationTargetException e) {
            printException(e.getCause(), true);
        } catch (Throwable t) {
            printException(t, true);
        }
        return null;
    }

    /** Wait For: the next raise of event from sender resumes rs instead of calling a sub. */
    public void addWaiter(String event, Object sender, ResumableSub rs) {
        waiters.add(new Object[]{event.toLowerCase(), sender, rs});
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Throwable getLastException() {
        return lastException;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(test)) return i;
        }
        return -1;
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return String.valueOf(value);
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static String TypeToString(Object o, boolean unused) {
        StringBuilder sb = new StringBuilder("[");
        for (java.lang.reflect.Field f : o.getClass().getFields()) {
            if (sb.length() > 1) sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                sb.append(f.getName());
            }
        }
        return sb.append(']').toString();
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void printException(Throwable t, boolean unused) {
        t.printStackTrace();
    }
}
