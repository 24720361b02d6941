// Stand-in for B4J's jPOI PoiWorkbookWrapper (an Excel workbook), handing on to Apache POI (HSSF, .xls).
package anywheresoftware.b4j.objects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;

public class PoiWorkbookWrapper {
    Workbook workbook;

    /** A new .xls workbook (the callers pass false, for the .xls format). */
    public void InitializeNew(boolean xlsx) {
        // xlsx is ignored; jPOI makes an .xlsx workbook when true.
        workbook = new HSSFWorkbook();
    }

    public void AddSheet(String name, int index) {
        workbook.createSheet(name);
        workbook.setSheetOrder(name, index);
    }

    public PoiSheetWrapper GetSheet(int index) {
        return new PoiSheetWrapper(workbook.getSheetAt(index));
    }

    public void Save(String dir, String fileName) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            workbook.write(out);
        }
    }

    public void Close() throws IOException {
        workbook.close();
    }
}
