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
            sql("INSERT INTO formulaslist (idf, fname, active) VALUES ((SELECT coalesce(max(idf), 0) + 3 FROM formulaslist), ?, ?)", name, 0);
        }
        click(formula_list_act::_show);
        waitUntil(() -> row(names[names.length - 1]) != null);
        waitUntil(() -> rows("SELECT idf FROM formulaslist WHERE idf < 1 OR idf > (SELECT count(*) FROM formulaslist)").isEmpty());
    }

    static Object idf(String name) throws Exception {
        return rows("SELECT idf FROM formulaslist WHERE fname = ?", name).get(0).get("idf");
    }

    static void awaitActive(String name) throws Exception {
        await(List.of(Map.of("fname", name)), () -> rows("SELECT fname FROM formulaslist WHERE active = ?", 1));
        waitUntil(() -> row(name)._lbl_name.getObject().getTextFill() == Color.GREEN); // the list has reloaded
    }

    @Test
    void listsRenumbersAddsRenamesAndActivates() throws Exception {
        openOverGappedFormulas("B8 Bread", "B8 Cake");
        int n = rows("SELECT idf FROM formulaslist").size();
        assertEquals(n, (int) fx(() -> formula_list_act._clv1._getsize()));
        assertEquals(n, idf("B8 Cake"));
        waitUntil(() -> row("B8 Cake")._formula.idf == n); // the row has taken its new number
        click(fx(() -> row("B8 Cake"))::_btn_listmaterial_click);
        window("Formula Number : " + n);
        fx(() -> { formulas_kalalist_act._form.Close(); return null; });

        add("B8 Pie", "OK");
        waitUntil(() -> row("B8 Pie") != null);
        assertEquals(List.of(Map.of("idf", n + 1, "active", 0)), rows("SELECT idf, active FROM formulaslist WHERE fname = ?", "B8 Pie"));

        Object breadIdf = idf("B8 Bread");
        click(fx(() -> row("B8 Bread"))::_btnedit_click);
        typeInDialog("Edit", "B8 Rye's Bread", "OK");
        waitUntil(() -> row("B8 Rye's Bread") != null);
        assertEquals(breadIdf, idf("B8 Rye's Bread"));

        click(fx(() -> row("B8 Cake"))::_btnactive_click);
        awaitActive("B8 Cake");
        notified("Restarting");
    }

    @Test
    void namesTooShortOrCancelledAreNotSaved() throws Exception {
        openOverGappedFormulas("B8 Soup");
        add("B8 Broth", "OK");
        waitUntil(() -> row("B8 Broth") != null);
        add("B8 Stew", "CANCEL");
        add("S", "OK");
        add("B8 Stock", "OK");
        waitUntil(() -> row("B8 Stock") != null);
        assertEquals(List.of(Map.of("fname", "B8 Broth"), Map.of("fname", "B8 Stock")),
                rows("SELECT fname FROM formulaslist WHERE fname IN (?, ?, ?, ?) ORDER BY fname", "S", "B8 Stew", "B8 Broth", "B8 Stock"));

        click(fx(() -> row("B8 Soup"))::_btnedit_click);
        typeInDialog("Edit", "So", "OK");
        notified("Please Enter Operator Name.");
        assertEquals(1, rows("SELECT idf FROM formulaslist WHERE fname = ?", "B8 Soup").size());
    }

    /** A row renumbered as the list fills acts on its formula under the new number. */
    @Test
    void activatingARenumberedRowActivatesThatFormula() throws Exception {
        openOverGappedFormulas("B8 Gap One", "B8 Gap Two");
        formol_list_rec_cls two = fx(() -> row("B8 Gap Two"));
        await(idf("B8 Gap Two"), () -> two._formula.idf);
        click(two::_btnactive_click);
        awaitActive("B8 Gap Two");
    }
}
