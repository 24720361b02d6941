/*
 * Tests the formula list. Formulas are inserted with gaps in their idf, and opening the list
 * renumbers them 1..n, both in the table and in each row's _formula. Names are added and renamed
 * through the list's input dialogs, whose text field and buttons typeInDialog reaches by CSS
 * lookup. Activating a formula marks it in green and shows a restart notice.
 */
package b4j.example;

import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static b4j.example.MaterialsTest.await;
import static b4j.example.Program.*;
import static org.junit.jupiter.api.Assertions.*;

class FormulaListTest {
    @BeforeAll
    static void startProgram() throws Exception {
        start();
    }

    @AfterEach
    void closeForms() throws Exception {
        MaterialsTest.closeShowing(formula_list_act._frm);
    }

    /** The formol_list_rec_cls row showing that formula name, or null (on the JavaFX thread). */
    static formol_list_rec_cls row(String name) {
        for (int i = 0; i < formula_list_act._clv1._getsize(); i++) {
            formol_list_rec_cls r = (formol_list_rec_cls) formula_list_act._clv1._getvalue(i);
            if (r._lbl_name.getObject().getText().equals(name)) return r;
        }
        return null;
    }

    /** Types text into the input dialog (b4xdialog) with that title and presses its button. */
    static void typeInDialog(String title, String text, String button) throws Exception {
        Stage dialog = window(title);
        fx(() -> {
            ((TextField) dialog.getScene().getRoot().lookup(".text-field")).setText(text);
            // Fires the first button whose text matches; orElseThrow fails the test if the dialog
            // has none.
            dialog.getScene().getRoot().lookupAll(".button").stream().map(Button.class::cast)
                    .filter(b -> b.getText().equals(button)).findFirst().orElseThrow().fire();
            return null;
        });
    }

    static void add(String name, String button) throws Exception {
        click(formula_list_act::_btnadd_click);
        typeInDialog("New", name, button);
    }

    /** Inserts formulas at numbers with gaps, opens the list and waits until it has renumbered them all 1..n. */
    static void openOverGappedFormulas(String... names) throws Exception {
        for (String name : names) {
            // Each idf is the current maximum plus 3: from a table whose highest idf is 4, Bread
            // gets 7 and Cake 10.
            sql("INSERT INTO formulaslist (idf, fname, active) VALUES ((SELECT coalesce(max(idf), 0) + 3 FROM formulaslist), ?, ?)", name, 0);
        }
        click(formula_list_act::_show);
        waitUntil(() -> row(names[names.length - 1]) != null);
        // The list renumbers the table as it loads, so this waits for that write and not only for
        // the rows to show.
        waitUntil(() -> rows("SELECT idf FROM formulaslist WHERE idf < 1 OR idf > (SELECT count(*) FROM formulaslist)").isEmpty());
    }

    static Object idf(String name) throws Exception {
        return rows("SELECT idf FROM formulaslist WHERE fname = ?", name).get(0).get("idf");
    }

    static void awaitActive(String name) throws Exception {
        await(List.of(Map.of("fname", name)), () -> rows("SELECT fname FROM formulaslist WHERE active = ?", 1));
        // The database check alone could pass before the row updates; waiting for the green fill
        // covers the row too.
        waitUntil(() -> row(name)._lbl_name.getObject().getTextFill() == Color.GREEN); // the list has reloaded
    }

    @Test
    void listsRenumbersAddsRenamesAndActivates() throws Exception {
        openOverGappedFormulas("Bread", "Cake");
        int n = rows("SELECT idf FROM formulaslist").size();
        assertEquals(n, (int) fx(() -> formula_list_act._clv1._getsize()));
        // Cake was inserted last, so it ends with the highest number, n.
        assertEquals(n, idf("Cake"));
        waitUntil(() -> row("Cake")._formula.idf == n); // the row has taken its new number
        // The button opens the items of formula n, whose window title names that number.
        click(fx(() -> row("Cake"))::_btn_listmaterial_click);
        window("Formula Number : " + n);
        fx(() -> { formulas_kalalist_act._form.Close(); return null; });

        add("Pie", "OK");
        waitUntil(() -> row("Pie") != null);
        // A new name takes the next number, n + 1, and starts inactive.
        assertEquals(List.of(Map.of("idf", n + 1, "active", 0)), rows("SELECT idf, active FROM formulaslist WHERE fname = ?", "Pie"));

        Object breadIdf = idf("Bread");
        click(fx(() -> row("Bread"))::_btnedit_click);
        typeInDialog("Edit", "Rye's Bread", "OK");
        waitUntil(() -> row("Rye's Bread") != null);
        // Renaming keeps the number, and the apostrophe in the name has to survive the save.
        assertEquals(breadIdf, idf("Rye's Bread"));

        click(fx(() -> row("Cake"))::_btnactive_click);
        awaitActive("Cake");
        notified("Restarting");
    }

    @Test
    void namesTooShortOrCancelledAreNotSaved() throws Exception {
        openOverGappedFormulas("Soup");
        add("Broth", "OK");
        waitUntil(() -> row("Broth") != null);
        // Cancel adds nothing, and the one-letter S is refused.
        add("Stew", "CANCEL");
        add("S", "OK");
        add("Stock", "OK");
        waitUntil(() -> row("Stock") != null);
        assertEquals(List.of(Map.of("fname", "Broth"), Map.of("fname", "Stock")),
                rows("SELECT fname FROM formulaslist WHERE fname IN (?, ?, ?, ?) ORDER BY fname", "S", "Stew", "Broth", "Stock"));

        click(fx(() -> row("Soup"))::_btnedit_click);
        typeInDialog("Edit", "So", "OK");
        // Editing refuses the two-letter name So with a message, and Soup keeps its row.
        notified("Please Enter Operator Name.");
        assertEquals(1, rows("SELECT idf FROM formulaslist WHERE fname = ?", "Soup").size());
    }

    /** A row renumbered as the list fills acts on its formula under the new number. */
    @Test
    void activatingARenumberedRowActivatesThatFormula() throws Exception {
        openOverGappedFormulas("Gap One", "Gap Two");
        formol_list_rec_cls two = fx(() -> row("Gap Two"));
        // Waits until the row object holds its renumbered idf, so the click acts on the current
        // number.
        await(idf("Gap Two"), () -> two._formula.idf);
        click(two::_btnactive_click);
        awaitActive("Gap Two");
    }
}
