/*
 * Checks the binary track format that recording writes: a header of width, height and background
 * as ints, then records, each a one-byte tag followed by its int values. One test drives an
 * EditorCanvas with recording on, reads the file back, and also checks that finishing ends the
 * recording and that a null path writes no file. The other calls TrackWriter directly and checks
 * every record type with distinct values. Files are read back from the c folder under the
 * emulator's file root.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import org.junit.BeforeClass;
import org.junit.Test;

/** Recording a drawing to a track file, and the track's record layout. */
public class TrackTest
{
    @BeforeClass
    public static void boot() throws Exception
    {
        EmulatorSupport.startProgram();
    }

    private static DataInputStream read(String name) throws Exception
    {
        // The writers are given "/c/name", and the tests read the same file as c/name under the
        // emulator's file root.
        return new DataInputStream(new FileInputStream(new File(EmulatorSupport.fileRoot(), "c/" + name)));
    }

    @Test
    public void aRecordedPictureWritesItsStrokesAndFillUntilFinished() throws Exception
    {
        // The arguments are width 100, height 80, white background and the track path, and the
        // first three come back as the file header.
        EditorCanvas editor = new EditorCanvas(new Screen(), 100, 80, 0xFFFFFF, "/c/track.sketchapp");
        MovieRecorder model = EditorCanvas.getModel(editor);
        model.drawStroke(10, 10, true);
        model.drawLine(10, 10, 20, 15);
        model.floodFill(50, 50);
        // After finishWriting, the stroke on the next line must not reach the file.
        editor.finishWriting();
        model.drawStroke(1, 1, true);

        DataInputStream in = read("track.sketchapp");
        assertEquals(100, in.readInt());
        assertEquals(80, in.readInt());
        assertEquals(0xFFFFFF, in.readInt());
        // the opening mode and brush, then the stroke start, its line point and the fill
        assertEquals(1, in.readByte());
        // Tag 1 carries one int, which is read and not checked. Tag 2 carries five ints, which are
        // skipped here as 20 bytes.
        in.readInt();
        assertEquals(2, in.readByte());
        in.skipBytes(20);
        // The records are flattened into one array. 1,0 is a tag 1 with value 0. A lone 2 is a
        // brush record, whose ints the loop reads itself. 3,10,10 is the stroke start, 4,20,15 the
        // line point, 1,2 a tag 1 with value 2, and 3,50,50 the fill point.
        int[] expected = {1, 0, 2, 3, 10, 10, 4, 20, 15, 1, 2, 3, 50, 50};
        for (int i = 0; i < expected.length; i++)
        {
            int tag = in.readByte();
            assertEquals(expected[i], tag);
            if (tag == 2)
            {
                // The first int of a brush record is the colour, and the other four ints (16
                // bytes) are skipped.
                assertEquals(model.getForeground().getRgb(), in.readInt());
                in.skipBytes(16);
            }
            else if (tag == 1)
            {
                assertEquals(expected[++i], in.readInt());
            }
            else
            {
                assertEquals(expected[++i], in.readInt());
                assertEquals(expected[++i], in.readInt());
            }
        }
        // finished: the stroke after it is not in the file
        assertEquals(-1, in.read());
        in.close();

        // recording off: no file
        int files = new File(EmulatorSupport.fileRoot(), "c").list().length;
        // With a null path, drawing must create no file.
        EditorCanvas.getModel(new EditorCanvas(new Screen(), 60, 60, 0xFFFFFF, null)).drawStroke(1, 1, true);
        assertEquals(files, new File(EmulatorSupport.fileRoot(), "c").list().length);
    }

    @Test
    public void eachCallIsATagAndItsValues() throws Exception
    {
        // Every value differs, so writing them in the wrong order would fail the checks below.
        Brush brush = new Brush(0x123456, 7, 2);
        brush.setAlpha(200);
        brush.setType(1);
        TrackWriter w = new TrackWriter(3, 4, 0xABCDEF, "/c/layout.bin");
        w.writeMode(2);
        w.writeState(brush);
        w.writeSample(5, 6);
        w.writeEvent(-7, 8);
        // Markers are bare tags, 5 and 6, with no values after them.
        w.writeStartMarker();
        w.writeEndMarker();
        w.close();

        DataInputStream in = read("layout.bin");
        int[] header = {3, 4, 0xABCDEF};
        for (int i = 0; i < header.length; i++)
            assertEquals(header[i], in.readInt());
        assertEquals(1, in.readByte());
        assertEquals(2, in.readInt());
        assertEquals(2, in.readByte());
        // Brush record order: colour, alpha, the constructor's 7, the type, and the constructor's
        // 2.
        int[] state = {0x123456, 200, 7, 1, 2};
        for (int i = 0; i < state.length; i++)
            assertEquals(state[i], in.readInt());
        assertEquals(3, in.readByte());
        assertEquals(5, in.readInt());
        assertEquals(6, in.readInt());
        assertEquals(4, in.readByte());
        // A negative value is written as a plain signed four-byte int.
        assertEquals(-7, in.readInt());
        assertEquals(8, in.readInt());
        assertEquals(5, in.readByte());
        assertEquals(6, in.readByte());
        assertEquals(-1, in.read());
        in.close();
    }
}
