/*
 * Checks the operator selection form against the device. Operators inserted straight into the
 * database must show in its list, and the shift set through /Commands (C, index 2) must come up
 * preselected. Choosing index 1 and pressing add must leave the device reporting shift B.
 */
package b4j.example;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static b4j.example.MaterialsTest.await;
import static b4j.example.Program.*;
import static org.junit.jupiter.api.Assertions.*;

class OperatorsTest {
    @BeforeAll
    static void startProgram() throws Exception {
        start();
    }

    @AfterEach
    void closeForms() throws Exception {
        MaterialsTest.closeShowing(selectoperator_act._form);
    }

    /** The names the operator list shows (on the JavaFX thread). */
    static String names() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectoperator_act._clv1._getsize(); i++) {
            sb.append(((rec_oper_cls) selectoperator_act._clv1._getvalue(i))._lbl_name.getObject().getText()).append('\n');
        }
        return sb.toString();
    }

    @Test
    void listsOperatorsSelectsTheDeviceShiftAndSetsTheChosenOne() throws Exception {
        sql("INSERT INTO oprators (name) VALUES (?), (?)", "Reza", "Sara");
        assertEquals("Shift set to C", RulesTest.send("/Commands", "query", "setshift", "shift", "C")[1]);
        click(selectoperator_act::_show);
        // names() runs inside waitUntil, so it reads the labels on the JavaFX thread and is polled
        // until both inserted rows are listed.
        waitUntil(() -> names().contains("Reza\n") && names().contains("Sara\n"));
        // The shift box lists A, B, C in that order, so the C set above is index 2.
        await(2, () -> selectoperator_act._cmb_shift._getselectedindex());

        // Index 1 is B, which the getshift query must return once the add handler has run and its
        // notice is up.
        fx(() -> selectoperator_act._cmb_shift._setselectedindex(1));
        click(selectoperator_act::_btnadd_click);
        notified("Set actice shift");
        assertEquals("B", RulesTest.send("/Commands", "query", "getshift")[1]);
    }
}
