// Stand-in for B4J's jPOI PoiFontWrapper (a workbook font), handing on to Apache POI.
package anywheresoftware.b4j.objects;

import org.apache.poi.ss.usermodel.Font;

public class PoiFontWrapper {
    Font font;

    public void Initialize(PoiWorkbookWrapper workbook) {
        font = workbook.workbook.createFont();
    }
}
