/*
 * Tests the material list and its edit form, and provides helpers that other tests reuse. showing
 * and closeShowing close leftover forms, await polls a value and fails with a readable result, and
 * row finds a list row by its label. Materials are inserted directly, then found, edited and
 * picked through the forms; _show returns the picked material once the list closes.
 */
package b4j.example;

import anywheresoftware.b4j.objects.Form;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static b4j.example.Program.*;
import static org.junit.jupiter.api.Assertions.*;

class MaterialsTest {
    @BeforeAll
    static void startProgram() throws Exception {
        start();
    }

    @AfterEach
    void closeForms() throws Exception {
        closeShowing(editmaterial_act._form, listmaterial_act._form);
    }

    /** Whether the form shows (false for a form never shown); on the JavaFX thread. */
    static boolean showing(Form form) {
        try {
            return form.getShowing();
        } catch (NullPointerException neverShown) {
            return false;
        }
    }

    /** Closes those of the forms that show, in the order given (innermost first). */
    static void closeShowing(Form... forms) throws Exception {
        fx(() -> {
            // Forms close in argument order, so callers list the forms opened last first.
            for (Form f : forms) if (showing(f)) f.Close();
            return null;
        });
    }

    /** Waits until actual (run on the JavaFX thread) gives expected; fails with what it gives if it never does. */
    static void await(Object expected, Callable<?> actual) throws Exception {
        try {
            waitUntil(() -> expected.equals(actual.call()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, fx(actual));
        }
    }

    /** The record_cls row of listmaterial_act showing that material name, or null (on the JavaFX thread). */
    static record_cls row(String name) {
        // Call it on the JavaFX thread, as it reads the list's views.
        for (int i = 0; i < listmaterial_act._clv1._getsize(); i++) {
            record_cls r = (record_cls) listmaterial_act._clv1._getvalue(i);
            if (r._lblmaterial.getObject().getText().equals(name)) return r;
        }
        return null;
    }

    static String code(String name) {
        return row(name)._lblcode.getObject().getText();
    }

    @Test
    void listsEditsAndReturnsThePickedMaterial() throws Exception {
        sql("INSERT INTO materials (materialName, code) VALUES (?, ?), (?, ?)", "Sugar", "S-1", "Salt", "S-2");
        AtomicReference<mycode._material_> picked = new AtomicReference<>();
        // _show returns only after the list closes, so picked stays null until a row is clicked.
        click(() -> picked.set(listmaterial_act._show()));
        waitUntil(() -> row("Sugar") != null && row("Salt") != null);
        assertEquals(List.of("S-1", "S-2"), fx(() -> List.of(code("Sugar"), code("Salt"))));
        // One row per material in the table, not only the two inserted here.
        assertEquals(rows("SELECT row1 FROM materials").size(), fx(() -> listmaterial_act._clv1._getsize()));

        record_cls salt = fx(() -> row("Salt"));
        click(salt::_btnedit_click);
        waitUntil(() -> editmaterial_act._form.getShowing());
        assertEquals("Salt", fx(() -> editmaterial_act._txt_name._gettext()));
        // The apostrophe in the new name checks that the save keeps quotes.
        fx(() -> { editmaterial_act._txt_name._settext("Sea Salt's"); return editmaterial_act._txt_itemcode._settext("S-3"); });
        click(editmaterial_act::_btn_save_click);
        waitUntil(() -> row("Sea Salt's") != null);
        assertFalse(fx(() -> editmaterial_act._form.getShowing()));
        assertEquals(List.of(Map.of("materialName", "Sea Salt's", "code", "S-3")),
                rows("SELECT materialName, code FROM materials WHERE row1 = ?", salt._material.Row1));

        click(() -> row("Sea Salt's")._pnl_bk_mouseclicked(null));
        waitUntil(() -> picked.get() != null);
        assertFalse(fx(() -> listmaterial_act._form.getShowing()));
        // The returned value is the list's own _material object, not a copy.
        assertSame(listmaterial_act._material, picked.get());
        assertEquals(List.of(salt._material.Row1, "Sea Salt's", "S-3"),
                List.of(picked.get().Row1, picked.get().materialname, picked.get().itemcode));
    }

    @Test
    void editRefusesAShortNameOrAnEmptyCode() throws Exception {
        sql("INSERT INTO materials (materialName, code) VALUES (?, ?)", "Rice", "R-1");
        click(listmaterial_act::_show);
        waitUntil(() -> row("Rice") != null);
        record_cls rice = fx(() -> row("Rice"));
        click(rice::_btnedit_click);
        waitUntil(() -> editmaterial_act._form.getShowing());
        // Two letters are too few for a name.
        fx(() -> editmaterial_act._txt_name._settext("Ri"));
        click(editmaterial_act::_btn_save_click);
        notified("Please Enter material Name.");
        // A valid name with an empty code is still refused.
        fx(() -> { editmaterial_act._txt_name._settext("Brown Rice"); return editmaterial_act._txt_itemcode._settext(""); });
        click(editmaterial_act::_btn_save_click);
        notified("Please Enter material code .");
        assertTrue(fx(() -> editmaterial_act._form.getShowing()));
        // Neither refused save reached the table.
        assertEquals(List.of(Map.of("materialName", "Rice", "code", "R-1")),
                rows("SELECT materialName, code FROM materials WHERE row1 = ?", rice._material.Row1));
    }

    /** Closing the list without a click on a row returns no material, even after an earlier pick. */
    @Test
    void closingTheListWithoutAPickReturnsNoMaterial() throws Exception {
        sql("INSERT INTO materials (materialName, code) VALUES (?, ?)", "Corn", "C-1");
        click(listmaterial_act::_show);
        waitUntil(() -> row("Corn") != null);
        // First picks Corn, so _material holds a material before the second opening.
        click(() -> row("Corn")._pnl_bk_mouseclicked(null));
        waitUntil(() -> !listmaterial_act._form.getShowing());
        AtomicReference<mycode._material_> returned = new AtomicReference<>();
        click(() -> returned.set(listmaterial_act._show()));
        waitUntil(() -> row("Corn") != null);
        closeShowing(listmaterial_act._form);
        waitUntil(() -> returned.get() != null);
        // Row1 0 marks no pick; the earlier Corn pick is not carried over.
        assertEquals(0, returned.get().Row1);
    }
}
