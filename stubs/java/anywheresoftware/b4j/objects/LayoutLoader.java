// Part of the B4J runtime stand-in: reads a layout (Files/<name>.json, the designer's file in the original) into a Pane.
// {"views": [{"type", "name", "left", "top", "width", "height", "text", "password", "views": [children]}]}
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

class LayoutLoader {
    static void load(BA ba, Pane parent, String name) throws Exception {
        String file = "Files/" + name.toLowerCase() + ".json";
        try (InputStream in = LayoutLoader.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IllegalArgumentException("Layout not found: " + file);
            addViews(ba, parent, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("views"));
        }
    }

    /**
     * Creates each view, places it in parent and puts it (its wrapper or custom view object) into the field _<name> of
     * the BA's module or class instance; its events go to ba under the event name <name lower-cased>.
     */
    private static void addViews(BA ba, Pane parent, JSONArray views) throws Exception {
        for (int i = 0; i < views.length(); i++) {
            JSONObject v = views.getJSONObject(i);
            String type = v.getString("type"), name = v.getString("name"), event = name.toLowerCase();
            String text = v.optString("text", "");
            Node node;
            Object value;
            switch (type) {
                case "Pane": {
                    PaneWrapper.ConcretePaneWrapper w = new PaneWrapper.ConcretePaneWrapper();
                    w.Initialize(ba, event);
                    node = w.getObject();
                    value = w;
                    break;
                }
                case "Label":
                    node = new Label(text);
                    value = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), node);
                    break;
                case "Button": {
                    Button b = new Button(text);
                    b.setOnAction(e -> ba.raiseEvent(b, event + "_click"));
                    node = b;
                    // This stub stores the bare Button, where B4J gives a wrapper, so setField
                    // leaves a field of a wrapper type unset.
                    value = b;
                    break;
                }
                case "CheckBox": {
                    CheckBox c = new CheckBox(text);
                    c.setOnAction(e -> ba.raiseEvent(c, event + "_checkedchange", c.isSelected()));
                    node = c;
                    value = AbsObjectWrapper.ConvertToWrapper(new CheckboxWrapper(), c);
                    break;
                }
                default: {
                    PaneWrapper.ConcretePaneWrapper base = new PaneWrapper.ConcretePaneWrapper();
                    base.Initialize(ba, "");
                    node = base.getObject();
                    place(node, v);
                    value = Class.forName("b4j.example." + type.toLowerCase()).getDeclaredConstructor().newInstance();
                    Map props = new Map();
                    props.Initialize();
                    for (String k : v.keySet()) props.Put(k, v.get(k));
                    call(value, "_initialize", ba, ba.eventsTarget != null ? ba.eventsTarget : ba.getEventsClass(), event);
                    call(value, "_designercreateview", base, AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new Label(text)), props);
                }
            }
            place(node, v);
            parent.getChildren().add(node);
            if (v.has("views")) addViews(ba, (Pane) node, v.getJSONArray("views"));
            setField(ba, name, value);
        }
    }

    private static void place(Node node, JSONObject v) {
        node.relocate(v.optDouble("left", 0), v.optDouble("top", 0));
        if (node instanceof Region) ((Region) node).setPrefSize(v.optDouble("width", 100), v.optDouble("height", 40));
    }

    private static void call(Object target, String method, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.invoke(target, args);
                return;
            }
        }
    }

    /** Field _<name> (any case) of the module (static) or the class instance, when its type fits the view. */
    private static void setField(BA ba, String name, Object value) throws Exception {
        for (Field f : ba.getEventsClass().getFields()) {
            boolean isStatic = Modifier.isStatic(f.getModifiers());
            if (f.getName().equalsIgnoreCase("_" + name) && f.getType().isInstance(value) && (isStatic || ba.eventsTarget != null)) {
                f.set(isStatic ? null : ba.eventsTarget, value);
                return;
            }
        }
    }
}
