// Stand-in for B4J's jPOI PoiSheetWrapper (a worksheet), handing on to Apache POI.
package anywheresoftware.b4j.objects;

import org.apache.poi.ss.usermodel.Sheet;

public class PoiSheetWrapper {
    Sheet sheet;

    public PoiSheetWrapper() {
    }

    PoiSheetWrapper(Sheet sheet) {
        this.sheet = sheet;
    }

    public void setRightToLeft(boolean value) {
        sheet.setRightToLeft(value);
    }

    public PoiRowWrapper CreateRow(int index) {
        return new PoiRowWrapper(sheet.createRow(index));
    }

    /** width in units of 1/256 of a character, as POI takes it. */
    public void SetColumnWidth(int column, int width) {
        sheet.setColumnWidth(column, width);
    }
}
