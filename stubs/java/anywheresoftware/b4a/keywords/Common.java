// Stand-in for the B4J runtime class anywheresoftware.b4a.keywords.Common: the language's keywords.
// Everything is static, as the generated code reaches it through a null reference.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import javafx.animation.PauseTransition;
import javafx.application.Platform;
import javafx.util.Duration;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final File File = new File();
    public static final Regex Regex = new Regex();
    private static double density = 1;

    public static class Regex {
        public static String[] Split(String pattern, String text) {
            return text.split(pattern);
        }
    }

    /**
     * This stub declares no members, but the real wrapper tells whether the resumable sub has
     * completed.
     */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void Log(String message) {
        System.out.println(message);
    }

    public static void LogDebug(String message) {
        System.out.println(message);
    }

    public static void setDensity(double dpi) {
        density = dpi / 96;
    }

    public static int DipToCurrent(int length) {
        return (int) Math.round(length * density);
    }

    public static String NumberFormat2(double number, int minIntegers, int maxFractions, int minFractions, boolean grouping) {
        DecimalFormat f = new DecimalFormat();
        f.setMinimumIntegerDigits(minIntegers);
        f.setMaximumFractionDigits(maxFractions);
        f.setMinimumFractionDigits(minFractions);
        f.setGroupingUsed(grouping);
        return f.format(number);
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<>(Arrays.asList(array)));
        return l;
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static String SmartStringFormatter(String format, Object value) {
        // The format is ignored here and the value is only turned into text, but the real
        // formatter applies a number format for patterns such as 1.2 and escapes text for xml.
        return BA.ObjectToString(value);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    /** Wait For: resumes rs when ba raises event from sender; a finished sub is taken up on the next pulse. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        Object s = sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender;
        ba.addWaiter(event, s, rs);
        if (s instanceof BA.ResumableSub) ((BA.ResumableSub) s).waitedBy(ba);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA waiting = rs.complete(value);
        if (waiting != null) waiting.raiseEvent(rs, "complete", value);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        PauseTransition p = new PauseTransition(Duration.millis(milliseconds));
        p.setOnFinished(e -> Platform.runLater(() -> rs.resumeSafely(ba, new Object[0])));
        p.play();
    }

    /** Raises sub on the BA of target (a module class or a class instance) on the next UI pulse. */
    public static void CallSubDelayed2(BA ba, Object target, String sub, Object argument) {
        Platform.runLater(() -> {
            try {
                BA targetBa = target instanceof Class
                        ? (BA) ((Class<?>) target).getField("ba").get(null)
                        : ((B4AClass.ImplB4AClass) target).ba;
                targetBa.raiseEvent(argument, sub, argument);
            } catch (ReflectiveOperationException e) {
                BA.printException(e, true);
            }
        });
    }
}
