/*
 * Tests the item list of one formula. The formula, its materials and a first item are inserted
 * directly, then the list, add, edit, enable and remove actions are driven through the forms and
 * checked against formulaskala. Adding goes through formulla_addnewkala_act, whose material is
 * picked in listmaterial_act by clicking a row found with MaterialsTest.row. After each test,
 * closeForms shuts whatever forms still show.
 */
package b4j.example;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static b4j.example.MaterialsTest.await;
import static b4j.example.Program.*;
import static org.junit.jupiter.api.Assertions.*;

class FormulaItemsTest {
    @BeforeAll
    static void startProgram() throws Exception {
        start();
    }

    @AfterEach
    void closeForms() throws Exception {
        // The material list comes first, as it opens over the add form.
        MaterialsTest.closeShowing(listmaterial_act._form, formulla_addnewkala_act._form, formula_editkala_act._form,
                formulas_kalalist_act._form);
    }

    /** The item row of formulas_kalalist_act showing that material, or null (on the JavaFX thread). */
    static formulas_kalalistrec_cls item(String material) {
        // Reads the list's views, so callers run it inside fx or waitUntil.
        for (int i = 0; i < formulas_kalalist_act._clv1._getsize(); i++) {
            formulas_kalalistrec_cls r = (formulas_kalalistrec_cls) formulas_kalalist_act._clv1._getvalue(i);
            if (r._lblmaterial.getObject().getText().equals(material)) return r;
        }
        return null;
    }

    static int row1(String material) throws Exception {
        // row1 is the material key that formulaskala stores as idkala.
        return (int) rows("SELECT row1 FROM materials WHERE materialName = ?", material).get(0).get("row1");
    }

    /** Inserts the formula, the materials and an item (target 1) of the formula for the first material; opens its items. */
    static int openFormulaWith(String formula, String... materials) throws Exception {
        sql("INSERT INTO formulaslist (fname, active) VALUES (?, ?)", formula, 0);
        // The code is the name with spaces turned into hyphens, so Flour's code is also Flour, as
        // the main test's first assertion expects.
        for (String m : materials) sql("INSERT INTO materials (materialName, code) VALUES (?, ?)", m, m.replace(' ', '-'));
        int f = (int) rows("SELECT idf FROM formulaslist WHERE fname = ?", formula).get(0).get("idf");
        // Every value is 1, so the seeded item has target 1, shown as 1 Kg, and is enabled.
        sql("INSERT INTO formulaskala (idf, idkala, repeat, target, telorance, TimeStop, enable) VALUES (?, ?, ?, ?, ?, ?, ?)",
                f, row1(materials[0]), 1, 1, 1, 1, 1);
        // Set before _show, which opens the list for this formula number.
        formulas_kalalist_act._formulanumber = String.valueOf(f);
        click(formulas_kalalist_act::_show);
        window("Formula Number : " + f);
        waitUntil(() -> item(materials[0]) != null);
        return f;
    }

    /** Types the space-separated values into the fields. */
    static void type(String values, b4xfloattextfield... fields) throws Exception {
        fx(() -> {
            // Splits again for each field: "12.5 3 1.5 2" gives target 12.5, tolerance 3, stop
            // time 1.5 and repeat 2. A string with fewer values than fields throws.
            for (int i = 0; i < fields.length; i++) fields[i]._settext(values.split(" ")[i]);
            return null;
        });
    }

    /** Opens the add form if needed, picks the material in listmaterial_act and types target, tolerance, stop time, repeat. */
    static void addItem(String material, String values) throws Exception {
        // The add button is pressed only when the form is not already open, as after a save that
        // did not close it.
        if (!fx(() -> MaterialsTest.showing(formulla_addnewkala_act._form))) click(formulas_kalalist_act::_btnadd_click);
        waitUntil(() -> formulla_addnewkala_act._form.getShowing());
        click(formulla_addnewkala_act::_selectkala_click);
        waitUntil(() -> listmaterial_act._form.getShowing() && MaterialsTest.row(material) != null);
        // Calls the row's click handler directly with a null event; this picks the material and
        // fills the add form's name.
        click(() -> MaterialsTest.row(material)._pnl_bk_mouseclicked(null));
        waitUntil(() -> formulla_addnewkala_act._txt_name._gettext().equals(material));
        type(values, formulla_addnewkala_act._txt_target, formulla_addnewkala_act._txt_darsad,
                formulla_addnewkala_act._txtstoptime, formulla_addnewkala_act._txt_repeat);
    }

    @Test
    void listsAddsEditsRemovesAndEnablesItems() throws Exception {
        int f = openFormulaWith("Dough", "Flour", "Water");
        formulas_kalalistrec_cls flour = fx(() -> item("Flour"));
        assertEquals(List.of("Flour", "1 Kg"), fx(() -> List.of(flour._lblcode.getObject().getText(), flour._lbl_target.getObject().getText())));

        addItem("Water", "12.5 3 1.5 2");
        click(formulla_addnewkala_act::_btn_save_click);
        // The new row takes the typed values, and enable 1 although nothing in the form set it.
        await(List.of(Map.of("repeat", 2, "target", 12.5, "telorance", 3.0, "TimeStop", 1.5, "enable", 1)),
                () -> rows("SELECT repeat, target, telorance, TimeStop, enable FROM formulaskala WHERE idf = ? AND idkala = ?", f, row1("Water")));
        waitUntil(() -> !formulla_addnewkala_act._form.getShowing());

        click(flour::_btnedit_click);
        window("Edit material Number : " + flour._id);
        assertEquals("1", fx(() -> formula_editkala_act._txt_target._gettext()));
        // x is not a number, so the whole save is refused.
        type("x 4 3 5", formula_editkala_act._txt_target, formula_editkala_act._txt_darsad, formula_editkala_act._txtstoptime,
                formula_editkala_act._txt_repeat);
        click(formula_editkala_act::_btn_save_click);
        notified("Please Enter numbers.");
        type("20 4 3 5", formula_editkala_act._txt_target, formula_editkala_act._txt_darsad, formula_editkala_act._txtstoptime,
                formula_editkala_act._txt_repeat);
        click(formula_editkala_act::_btn_save_click);
        // The edit keeps idkala on Flour and replaces the four numbers.
        await(List.of(Map.of("idkala", row1("Flour"), "repeat", 5, "target", 20.0, "telorance", 4.0, "TimeStop", 3.0)),
                () -> rows("SELECT idkala, repeat, target, telorance, TimeStop FROM formulaskala WHERE id = ?", flour._id));
        waitUntil(() -> !formula_editkala_act._form.getShowing());

        click(flour::_btnremove_click);
        // Answering No leaves the item in place for the enable checks below.
        assertEquals("Are you sure", answer("No"));
        // Unchecking writes enable 0 and relabels the box Disable; checking again restores 1 and
        // Enable.
        click(() -> flour._cbenable_checkedchange(false));
        await(List.of(Map.of("enable", 0)), () -> rows("SELECT enable FROM formulaskala WHERE id = ?", flour._id));
        waitUntil(() -> flour._cbenable.getObject().getText().equals("Disable"));
        click(() -> flour._cbenable_checkedchange(true));
        await(List.of(Map.of("enable", 1)), () -> rows("SELECT enable FROM formulaskala WHERE id = ?", flour._id));
        waitUntil(() -> flour._cbenable.getObject().getText().equals("Enable"));
        click(flour::_btnremove_click);
        answer("Yes");
        notified("Delete Item");
        // Only the Water item added above is left.
        assertEquals(List.of(Map.of("idkala", row1("Water"))), rows("SELECT idkala FROM formulaskala WHERE idf = ?", f));
    }

    /** The add form saves nothing until a material is picked in it, even when one was picked in an earlier opening. */
    @Test
    void addSavesNothingWithoutAPickedMaterial() throws Exception {
        int f = openFormulaWith("Batter", "Milk");
        // Picks Milk in this opening, then closes without saving, so the next opening starts with
        // no pick.
        addItem("Milk", "7 1 1 1");
        fx(() -> { formulla_addnewkala_act._form.Close(); return null; });
        click(formulas_kalalist_act::_btnadd_click);
        waitUntil(() -> formulla_addnewkala_act._form.getShowing());
        type("7", formulla_addnewkala_act._txt_target);
        // Saved with a target but no picked material, so nothing may be written.
        click(formulla_addnewkala_act::_btn_save_click);
        addItem("Milk", "8 1 1 1");
        click(formulla_addnewkala_act::_btn_save_click);
        // Only the seeded target 1 and the later 8 exist; the refused save with 7 left no row.
        await(List.of(Map.of("target", 1.0), Map.of("target", 8.0)),
                () -> rows("SELECT target FROM formulaskala WHERE idf = ? ORDER BY target", f));
    }
}
