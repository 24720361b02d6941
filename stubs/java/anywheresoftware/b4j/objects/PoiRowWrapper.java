// Stand-in for B4J's jPOI PoiRowWrapper (a worksheet row), handing on to Apache POI.
package anywheresoftware.b4j.objects;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class PoiRowWrapper {
    Row row;

    public PoiRowWrapper() {
    }

    PoiRowWrapper(Row row) {
        this.row = row;
    }

    public PoiCellWrapper CreateCellString(int column, String value) {
        Cell cell = row.createCell(column);
        cell.setCellValue(value);
        return new PoiCellWrapper(cell);
    }

    /** height in points. */
    public void setHeight(int height) {
        row.setHeightInPoints(height);
    }
}
