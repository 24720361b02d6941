/*
 * Tests the report form against rows put once per class into the device database's report table.
 * It covers the date checks, the four groupings of sums and counts, the right-to-left Excel
 * export, the per-row sub-report with its export, and a 700-line load. Each test runs inside
 * withReport, which starts the blocking form without waiting and closes whatever is still open
 * afterwards. Listed rows are read on the JavaFX thread, and each export is read back from
 * BPR_Report.xls in the working folder after any earlier copy is deleted.
 */
package b4j.example;

import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.DatePicker;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.io.FileInputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static b4j.example.Program.*;
import static org.junit.jupiter.api.Assertions.*;

class ReportTest {
    @BeforeAll
    static void startProgram() throws Exception {
        start();
        // shiftdate, row, formulaid, material, code, weight (target: 1 more), time, shift, operator; 2001-01-01..03 is this class's range
        Object[][] report = {
                {"2000-12-31", 901, 71, "Flour", "F-1", 100.0, "08:00:00", "A", "Ali"},
                {"2001-01-01", 902, 71, "Salt", "S-2", 2.0, "07:00:00", "A", "Reza"},
                {"2001-01-02", 901, 71, "Flour", "F-1", 10.5, "08:00:00", "A", "Ali"},
                {"2001-01-02", 901, 72, "Flour", "F-1", 4.25, "16:30:00", "B", "Reza"},
                {"2001-01-03", 903, 72, "Sugar", "G-3", 1.5, "09:00:00", "A", "Ali"},
                {"2001-01-04", 901, 72, "Flour", "F-1", 200.0, "08:00:00", "B", "Reza"},
                {"2016-02-02", 911, 73, "Corn", "C-9", 3.5, "10:00:00", "C", "Nima"}};
        // Target is always weight + 1 so the sub-report's Target label can be checked. The rows on
        // 2000-12-31 and 2001-01-04 lie just outside the 2001-01-01..03 range, so a sum that
        // counted them would be off. The 2016-02-02 row is the only one the date picker test
        // selects.
        for (Object[] r : report) {
            sql("INSERT INTO report (shiftdate, row, formulaid, materialname, materialcode, weight, target, time1, shift, "
                    + "operaor) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", r[0], r[1], r[2], r[3], r[4], r[5], (double) r[5] + 1, r[6], r[7], r[8]);
        }
    }

    /** Opens the report form (it blocks in ShowAndWait), runs the body, then closes what is still open, innermost first. */
    private static void withReport(Action body) throws Exception {
        // click, not fx: the show sub blocks in ShowAndWait, so fx would time out waiting for it.
        click(report_act::_show);
        waitUntil(() -> report_act._form.getShowing());
        try {
            body.run();
        } finally {
            // The sub-report is closed before the report form. An _frm that was never created
            // throws NullPointerException, which is caught so the report form is still closed and
            // its ShowAndWait ends.
            fx(() -> {
                try {
                    subreport_act._frm.Close();
                } catch (NullPointerException neverShown) {
                    // the sub-report was not opened yet
                }
                report_act._form.Close();
                return null;
            });
        }
    }

    private static String text(LabelWrapper l) {
        return l.getObject().getText().trim();
    }

    /** Picks the grouping, presses Show Report, and returns the listed rows as shown: the group's label, sum, count. */
    private static List<String> run(int grouping) throws Exception {
        fx(() -> {
            // The handler is called directly on the JavaFX thread. The list is then polled until
            // it holds rows.
            report_act._b4xcombobox1._setselectedindex(grouping);
            report_act._swiftbutton1_click();
            return null;
        });
        waitUntil(() -> report_act._clv1._getsize() > 0);
        return fx(() -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < report_act._clv1._getsize(); i++) {
                report_rec_cls r = (report_rec_cls) report_act._clv1._getvalue(i);
                // no shift label: the grouping queries select no shift column
                String key = grouping < 3 ? text(new LabelWrapper[]{r._lbl_row, r._fomulaid, r._operatorname}[grouping]) + " | " : "";
                shown.add(key + text(r._lbl_target) + " | " + text(r._lblcount));
            }
            return shown;
        });
    }

    private static void setDates(String from, String to) throws Exception {
        fx(() -> {
            // Sets the dates straight into the form's fields, skipping the pickers.
            report_act._fromdate = from;
            report_act._todate = to;
            return null;
        });
    }

    private static void pick(Action button, LocalDate day) throws Exception {
        fx(() -> {
            button.run();
            return null;
        });
        // The date dialog is found by its title. Setting the DatePicker's value is what the form
        // then takes as the chosen date.
        Stage dialog = window("XUI Views");
        fx(() -> {
            ((DatePicker) dialog.getScene().getRoot().lookup(".date-picker")).setValue(day);
            return null;
        });
    }

    private static List<List<String>> readExport() throws Exception {
        File f = Program.dir.resolve("BPR_Report.xls").toFile();
        // The export may be written after the click handler returns, so the file's existence is
        // polled.
        waitUntil(f::exists);
        try (HSSFWorkbook w = new HSSFWorkbook(new FileInputStream(f))) {
            Sheet sheet = w.getSheet("report");
            assertTrue(sheet.isRightToLeft());
            List<List<String>> rows = new ArrayList<>();
            for (Row row : sheet) {
                List<String> cells = new ArrayList<>();
                // Every row must have six text cells: a missing cell or a numeric cell fails here,
                // since getStringCellValue accepts only string cells.
                for (int c = 0; c < 6; c++) cells.add(row.getCell(c).getStringCellValue());
                rows.add(cells);
            }
            return rows;
        }
    }

    @Test
    void showReportWantsValidDatesWhichTheDatePickerGives() throws Exception {
        withReport(() -> {
            // Both dates empty, and then an empty to-date alone, must each give the message.
            // closeMessage presses the first button and returns the text.
            setDates("", "");
            click(report_act::_swiftbutton1_click);
            assertEquals("Please Select Valid date", closeMessage());
            setDates("2001-01-01", "");
            click(report_act::_swiftbutton1_click);
            assertEquals("Please Select Valid date", closeMessage());

            pick(report_act::_btn_ofdate_click, LocalDate.of(2016, 2, 1));
            pick(report_act::_btn_todate_click, LocalDate.of(2016, 2, 3));
            // The picked date reaches the form after the dialog closes, so _todate is polled
            // before the assertions.
            waitUntil(() -> "2016-02-03".equals(report_act._todate));
            assertEquals("2016-02-01", report_act._fromdate);
            assertEquals("2016-02-01", fx(() -> text(report_act._btn_ofdate._xlbl)));
            // 2016-02-01..03 includes only row 911's 3.5. It is shown with three integer digits
            // and three decimals: 003.500.
            assertEquals(List.of("911 | Sum Weight : 003.500 | Count : 1"), run(0));
        });
    }

    @Test
    void eachGroupingListsTheSumsAndCountsBetweenTheDates() throws Exception {
        withReport(() -> {
            setDates("2001-01-01", "2001-01-03");
            // Row 901 sums 10.5 + 4.25 = 14.75 over its two lines on 2001-01-02. Its 2000-12-31
            // and 2001-01-04 lines fall outside the range and are not counted.
            assertEquals(List.of("901 | Sum Weight : 014.750 | Count : 2", "902 | Sum Weight : 002.000 | Count : 1",
                    "903 | Sum Weight : 001.500 | Count : 1"), run(0));
            // Formula 71 sums 2.0 + 10.5 = 12.5, and formula 72 sums 4.25 + 1.5 = 5.75.
            assertEquals(List.of("Formula: 71 | Sum Weight : 012.500 | Count : 2",
                    "Formula: 72 | Sum Weight : 005.750 | Count : 2"), run(1));
            // Ali sums 10.5 + 1.5 = 12.0, and Reza sums 2.0 + 4.25 = 6.25.
            assertEquals(List.of("Ali | Sum Weight : 012.000 | Count : 2", "Reza | Sum Weight : 006.250 | Count : 2"), run(2));
            // Grouping 3 is by shift: A sums 2.0 + 10.5 + 1.5 = 14.0 over 3 lines, and B holds the
            // single 4.25.
            assertEquals(List.of("Sum Weight : 014.000 | Count : 3", "Sum Weight : 004.250 | Count : 1"), run(3));
        });
    }

    @Test
    void exportWritesTheListedRowsUnderTheRightToLeftHeader() throws Exception {
        withReport(() -> {
            setDates("2001-01-01", "2001-01-03");
            run(0);
            // Deleting first makes readExport wait for this export rather than read an older file.
            Program.dir.resolve("BPR_Report.xls").toFile().delete();
            fx(() -> report_act._export2exel_click());
            List<List<String>> rows = readExport();
            // The header comes first, then one row per listed group in list order, numbered from
            // 1. The export writes plain numbers (14.75) where the screen pads them (014.750).
            assertEquals(List.of(List.of("ردیف", "کدکالا", "نام متریال", "جمع توزین", "تاریخ", "تعداد توزین"),
                    List.of("1", "F-1", "Flour", "14.75", "2001-01-02", "2"),
                    List.of("2", "S-2", "Salt", "2", "2001-01-01", "1"),
                    List.of("3", "G-3", "Sugar", "1.5", "2001-01-03", "1")), rows);
            fx(() -> { // the same values as on screen
                for (int i = 1; i < rows.size(); i++) {
                    report_rec_cls r = (report_rec_cls) report_act._clv1._getvalue(i - 1);
                    List<String> row = rows.get(i);
                    assertEquals("Item Code : " + row.get(1), text(r._lblcode));
                    assertEquals("Material name : " + row.get(2), text(r._lblmaterial));
                    // Each screen sum must equal the exported number formatted with
                    // NumberFormat2(value, 3, 3, 3, true), so 14.75 becomes "Sum Weight :
                    // 014.750".
                    assertEquals("Sum Weight : " + anywheresoftware.b4a.keywords.Common.NumberFormat2(
                            Double.parseDouble(row.get(3)), 3, 3, 3, true), text(r._lbl_target));
                    assertEquals("Count : " + row.get(5), text(r._lblcount));
                }
                return null;
            });
        });
    }

    @Test
    void clickingARowOpensItsSubReportWhichListsAndExportsThatLinesRows() throws Exception {
        withReport(() -> {
            setDates("2001-01-01", "2001-01-03");
            run(0);
            click(() -> {
                report_rec_cls r = (report_rec_cls) report_act._clv1._getvalue(0);
                // A synthetic single primary click at (5, 5) on the first row's background panel.
                // It is sent through click because the sub-report it opens may block.
                r._pnl_bk.getObject().fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 5, 5, MouseButton.PRIMARY, 1,
                        false, false, false, false, true, false, false, true, false, false, null));
            });
            waitUntil(() -> subreport_act._frm.getShowing() && subreport_act._clv1._getsize() > 0);
            List<String> shown = fx(() -> {
                List<String> s = new ArrayList<>(List.of(text(subreport_act._lbl_title)));
                for (int i = 0; i < subreport_act._clv1._getsize(); i++) {
                    subreport_rec_cls r = (subreport_rec_cls) subreport_act._clv1._getvalue(i);
                    s.add(String.join(" | ", text(r._lbl_row), text(r._lblmaterial), text(r._lbldate), text(r._lbltime),
                            text(r._lbl_target)));
                }
                return s;
            });
            // The sub-report for row 901 lists only its two lines inside the date range, in time
            // order. Each line's Target is the weight plus one: 10.5 gives 11.5.
            assertEquals(List.of("Report Row No:901",
                    "1 | Material name : Flour | 2001-01-02 | 08:00:00 | Weight : 10.500 - Target : 11.500",
                    "2 | Material name : Flour | 2001-01-02 | 16:30:00 | Weight : 04.250 - Target : 05.250"), shown);

            Program.dir.resolve("BPR_Report.xls").toFile().delete();
            fx(() -> subreport_act._export2exel_click());
            List<List<String>> rows = readExport();
            assertEquals(List.of(List.of("1", "F-1", "Flour", "10.5", "2001-01-02", "08:00:00"),
                    List.of("2", "F-1", "Flour", "4.25", "2001-01-02", "16:30:00")),
                    rows.subList(1, 3).stream().map(r -> r.subList(0, 6)).toList());
            // Header column 0 is not checked. The sub-report header differs from the report's by
            // showing the time in the last column.
            assertEquals(List.of("کدکالا", "نام متریال", "وزن", "تاریخ", "ساعت"), rows.get(0).subList(1, 6));
        });
    }

    /** 700 lines on one day, each of its own formula and all of report row 920: both exports take them all. */
    @Test
    void reportsOfSeveralHundredRowsExport() throws Exception {
        // The recursive query counts i from 1 to 700. It inserts one line per i, with formula 1000
        // + i (1001..1700), all in report row 920 on 2002-02-02.
        sql("WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < ?) INSERT INTO report (shiftdate, row, "
                + "formulaid, materialname, materialcode, weight, target, time1, shift, operaor) SELECT ?, ?, 1000 + i, ?, ?, ?, ?, ?, ?, ? "
                + "FROM n", 700, "2002-02-02", 920, "Rice", "R-5", 1.0, 2.0, "07:00:00", "A", "Ali");
        withReport(() -> {
            setDates("2002-02-02", "2002-02-02");
            // Grouping by formula gives 700 groups of one line each.
            assertEquals(700, run(1).size());
            Program.dir.resolve("BPR_Report.xls").toFile().delete();
            fx(() -> report_act._export2exel_click());
            // Index 700 is the last data row because row 0 is the header. Weight 1.0 is exported
            // as "1".
            assertEquals(List.of("700", "R-5", "Rice", "1", "2002-02-02", "1"), readExport().get(700));

            // Opens row 920's sub-report directly, without a list click.
            click(() -> report_act._opensubreport(920));
            waitUntil(() -> subreport_act._frm.getShowing() && subreport_act._clv1._getsize() == 700);
            Program.dir.resolve("BPR_Report.xls").toFile().delete();
            fx(() -> subreport_act._export2exel_click());
            assertEquals(List.of("700", "R-5", "Rice", "1", "2002-02-02", "07:00:00"), readExport().get(700));
        });
    }

    @Test
    void subReportExportOfAnEmptyListSaysSo() throws Exception {
        withReport(() -> {
            setDates("2001-01-01", "2001-01-03");
            // No line belongs to report row 904, so the sub-report list stays empty.
            click(() -> report_act._opensubreport(904));
            waitUntil(() -> subreport_act._frm.getShowing());
            notified("Please Wait...");
            click(subreport_act::_export2exel_click);
            // Exporting an empty list gives this notice instead of a workbook.
            notified("Report as empty.");
            assertEquals(0, (int) fx(() -> subreport_act._clv1._getsize()));
        });
    }
}
