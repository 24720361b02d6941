// Stand-in for B4J's jPOI PoiCellWrapper (a worksheet cell), handing on to Apache POI.
package anywheresoftware.b4j.objects;

import org.apache.poi.ss.usermodel.Cell;

public class PoiCellWrapper {
    Cell cell;

    public PoiCellWrapper() {
    }

    PoiCellWrapper(Cell cell) {
        this.cell = cell;
    }

    public void setCellStyle(PoiCellStyleWrapper style) {
        cell.setCellStyle(style.style);
    }
}
