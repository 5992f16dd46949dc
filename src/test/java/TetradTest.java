/*
 * Runs Tetrad.main before each test, takes the Tetrad component as the first child of the frame it
 * opened, and disposes every frame afterwards. Tests act through the Swing buttons, combo boxes
 * and text fields they find, and through mouse presses sent straight to the component. They then
 * check the result label's HTML, the canvas image or a few of Tetrad's methods. The lookup helpers
 * walk component trees depth first, so picks by position such as the fourth label depend on layout
 * order. Genes must be added before parents are chosen, and spore clicks count only once parents
 * exist.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives Tetrad as main starts it, through its own buttons, chooser, windows and mouse clicks, and
 * reads what a user reads. Needs an X display (xvfb-run).
 */
public class TetradTest {

    /**
     * The component inside the frame main opened; it is replaced before every test.
     */
    private Tetrad t;

    @Before
    public void start() {
        Tetrad.main(new String[0]);
        // The cast holds only while the frame's first child is the Tetrad itself; mainFrame relies
        // on the same fact to tell that frame from the others.
        t = (Tetrad) mainFrame().getComponent(0);
    }

    @After
    public void dispose() {
        // Disposing every frame, dialogs included, stops mainFrame and window from matching
        // windows left over from an earlier test.
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    @Test
    public void startShowsTheWindow() {
        Frame f = mainFrame();
        assertEquals("Tetrad Calculator 1.0", f.getTitle());
        assertEquals(850, f.getWidth());
        assertEquals(550, f.getHeight());
        assertTrue(f.isShowing());
        for (String b : new String[] {"Edit Gene Names", "Enter Parental Genotypes", "Demo", "Go", "Clear"}) {
            assertNotNull(b, button(t, b));
        }
        assertEquals(4, chooser().getItemCount());
        // The first text field reads 2 before any gene is added, so it is not a plain count of the
        // genes entered so far.
        assertEquals("2", genes());
        assertEquals(1, all(t, Tetrad.GraphCanvas.class).size());
    }

    @Test
    public void editGenesAddsAndRemovesAndDropsParentsAndSpores() {
        gene("Add", "arg", "a", "");
        gene("Add", "his", "", "");
        parents();
        spores(0, 0, "1122");
        spores(1, 0, "1122");
        gene("Add", "leu", "", "L");
        gene("Add", "arg", "x", "y"); // already there: ignored
        assertEquals("3", genes());
        // Depth-first order makes index 3 the label that holds the gene table in the editor
        // window.
        String table = all(window("Add"), JLabel.class).get(3).getText();
        assertTrue(table.contains("<td>arg</td><td>a</td><td>A</td>"));
        assertTrue(table.contains("<td>his</td><td>+</td><td>-</td>"));
        assertTrue(table.contains("<td>leu</td><td>l</td><td>L</td>"));
        // Adding a gene clears the chosen parents, so the result asks for them again.
        assertTrue(result().contains("Please select parental genotypes."));
        gene("Remove", "leu", "", "");
        assertEquals("2", genes());
        assertFalse(all(window("Add"), JLabel.class).get(3).getText().contains("leu"));
        parents();
        assertFalse(result().contains("1:0:0")); // the spores went with the gene list
    }

    @Test
    public void parentsAreChosenGeneByGene() {
        gene("Add", "arg", "a", "");
        gene("Add", "his", "", "");
        button(t, "Enter Parental Genotypes").doClick();
        Frame w = window("OK");
        assertEquals(4, all(w, JComboBox.class).size());
        button(w, "OK").doClick();
        assertFalse(w.isDisplayable());
        assertTrue(result().contains("Map Distance"));
    }

    @Test
    public void clicksCycleSporesOnceParentsAreChosen() {
        gene("Add", "arg", "a", "");
        gene("Add", "his", "", "");
        // Row 0 of gene 0 gets one press here, and the later checks show it had no effect.
        spores(0, 0, "1"); // no parents yet: ignored
        parents();
        spores(0, 0, "1122");
        spores(1, 0, "1122");
        spores(0, 4, "3122"); // three clicks leave the first spore empty again
        spores(1, 4, "2211");
        // Rows 316 to 319 sit far down the grid, and the check below shows the canvas grows to
        // hold them.
        spores(0, 316, "1122");
        spores(1, 316, "1122");
        button(t, "Go").doClick();
        assertTrue(result().contains("2:0:0"));
        // The last row lies wholly on the canvas.
        assertTrue(all(t, Tetrad.GraphCanvas.class).get(0).getHeight() >= 30 + 22 * (319 + 3));
    }

    @Test
    public void unorderedMapDistanceCountsPdNpdTt() {
        button(t, "Go").doClick();
        assertTrue(result().contains("Two or more genes are required"));
        gene("Add", "arg", "a", "");
        gene("Add", "his", "", "");
        assertTrue(result().contains("Please select parental genotypes."));
        parents();
        // Each gene gets three tetrads of four spores: arg stays 1122 three times, while his is
        // 1122, 2211 and 1212 against it.
        spores(0, 0, "1122" + "1122" + "1122");
        spores(1, 0, "1122" + "2211" + "1212");
        button(t, "Go").doClick();
        // The counts read 1:1:1, and 116.7 equals 50 * (TT + 6 * NPD) / total = 50 * (1 + 6) / 3.
        assertTrue(result().contains("116.7</font><br><font size=2 color=gray>1:1:1"));
    }

    @Test
    public void orderedFourSporesCountsFirstAndSecondDivision() {
        chooser().setSelectedIndex(1);
        button(t, "Go").doClick();
        assertTrue(result().contains("One or more genes are required <br>for ordered tetrad analysis."));
        gene("Add", "arg", "a", "");
        assertTrue(result().contains("Please select parental genotypes."));
        parents();
        // Seven four-spore rows: 1122 and 2211 split at the first division, the four mixed orders
        // at the second, and 1111 is counted in neither.
        spores(0, 0, "1122" + "2211" + "1212" + "1221" + "2112" + "2121" + "1111");
        button(t, "Go").doClick();
        // With counts 2:4, the distance is half the second-division share: 50 * 4 / 6 = 33.3.
        assertTrue(result().contains("33.3</font><br><font size=2 color=gray>2:4"));
    }

    @Test
    public void orderedEightSporesCountsSeedsAndOneSwapVariants() {
        chooser().setSelectedIndex(2);
        button(t, "Go").doClick();
        assertTrue(result().contains("for ordered tetrad analysis."));
        gene("Add", "arg", "a", "");
        gene("Add", "his", "his1", ""); // a swap moves whole spores, not letters
        parents();
        // Four eight-spore tetrads per gene, and the two genes get identical rows.
        spores(0, 0, "11112222" + "11121222" + "12121122" + "12121212");
        spores(1, 0, "11112222" + "11121222" + "12121122" + "12121212");
        button(t, "Go").doClick();
        // The counts read 2:1, and 50 * 1 / 3 gives 16.7 for both genes.
        assertTrue(result().contains("<td>arg</td><td><font size=2>16.7</font><br><font size=2 color=gray>2:1"));
        assertTrue(result().contains("<td>his</td><td><font size=2>16.7</font><br><font size=2 color=gray>2:1"));
    }

    @Test
    public void crossTypeRegroupsTheGridAtOnce() throws Exception {
        // Index 0 shows a red line above row 4, which closes each four-spore tetrad; index 2 moves
        // that line to row 8.
        assertEquals(Color.red, lineAbove(4));
        chooser().setSelectedIndex(2);
        assertNotEquals(Color.red, lineAbove(4));
        assertEquals(Color.red, lineAbove(8));
        chooser().setSelectedIndex(0);
        assertEquals(Color.red, lineAbove(4));
    }

    @Test
    public void calculatorCountsBlankFieldsAsZero() {
        chooser().setSelectedIndex(3);
        Frame w = window("Close");
        List<JTextField> f = all(w, JTextField.class);
        // The first three fields take the PD, NPD and TT counts, and the fourth shows the result.
        f.get(0).setText("8");
        f.get(1).setText("1");
        f.get(2).setText("11");
        button(w, "Go").doClick();
        // 50 * (11 + 6 * 1) / 20 = 42.5, using the same formula as the unordered result.
        assertEquals("42.5", f.get(3).getText());
        f.get(0).setText("");
        f.get(1).setText("");
        f.get(2).setText("4");
        button(w, "Go").doClick();
        // Blank fields count as zero, so 50 * 4 / 4 = 50.0.
        assertEquals("50.0", f.get(3).getText());
        f.get(2).setText("");
        button(w, "Go").doClick();
        // With every field blank the total is zero, yet the output reads 0.0.
        assertEquals("0.0", f.get(3).getText());
        button(w, "Close").doClick();
        assertFalse(w.isDisplayable());
    }

    @Test
    public void clearDropsEverything() {
        gene("Add", "arg", "a", "");
        gene("Add", "his", "", "");
        gene("Add", "leu", "", "");
        parents();
        button(t, "Clear").doClick();
        // Clear puts the first field back to its starting value and empties the result label.
        assertEquals("2", genes());
        assertEquals("", result());
        button(t, "Go").doClick();
        assertTrue(result().contains("Two or more genes are required"));
        button(t, "Enter Parental Genotypes").doClick();
        // After Clear the parent window holds no combo boxes, because no genes are left.
        assertEquals(0, all(window("OK"), JComboBox.class).size());
    }

    @Test
    public void demoSimulatesAndComputes() {
        button(t, "Demo").doClick();
        // The demo makes up genes named D1 to Dn, where n is read back from the first field.
        int n = Integer.parseInt(genes());
        assertTrue(result().contains("<td>D" + n + "</td>"));
        assertFalse(result().contains("D" + (n + 1)));
        assertTrue(result().matches("(?s).*color=gray>\\d+:\\d+:\\d+.*"));
        chooser().setSelectedIndex(2);
        button(t, "Demo").doClick();
        assertTrue(result().contains("Gene Centromere Distance"));
    }

    @Test
    public void roundChangeCaseAndVariants() {
        // Each of these cases keeps three significant digits: 42.567 gives 42.6 and 0.1234 gives
        // 0.123.
        assertEquals(42.6, t.round(42.567), 0);
        assertEquals(3.14, t.round(3.14159), 0);
        assertEquals(0.123, t.round(0.1234), 0);
        assertEquals(0, t.round(0), 0);
        // In both cases the case of the first letter is flipped.
        assertEquals("A", t.changeCase("a"));
        assertEquals("ab", t.changeCase("Ab"));
        Vector seeds = new Vector();
        seeds.add(new String[] {"a", "a", "a", "a", "b", "b", "b", "b"});
        Vector v = t.variants(seeds);
        assertEquals(6, v.size()); // the seed and five inner swaps, the outer pairs stay
        assertTrue(v.contains("aaababbb"));
    }

    // The frame that main opened.
    private static Frame mainFrame() {
        // Only a frame that is still displayable counts, which skips frames already disposed.
        for (Frame f : Frame.getFrames()) {
            if (f.isDisplayable() && (f.getComponentCount() > 0) && (f.getComponent(0) instanceof Tetrad)) {
                return f;
            }
        }
        return null;
    }

    // The other open window that holds a button with this text.
    private static Frame window(String text) {
        for (Frame f : Frame.getFrames()) {
            // The main frame is skipped, so its own Go button does not match the calculator
            // window's Go.
            if (f.isDisplayable() && (f != mainFrame()) && (button(f, text) != null)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Walks depth first and adds each match before its children, so nested panels are searched and
     * list order follows the order components were added.
     */
    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                found.add(type.cast(k));
            }
            if (k instanceof Container) {
                found.addAll(all((Container) k, type));
            }
        }
        return found;
    }

    private static JButton button(Container c, String text) {
        // Returns the first button whose text matches exactly, or null if none does.
        for (JButton b : all(c, JButton.class)) {
            if (b.getText().equals(text)) {
                return b;
            }
        }
        return null;
    }

    private JComboBox chooser() {
        return all(t, JComboBox.class).get(0);
    }

    private String genes() {
        return all(t, JTextField.class).get(0).getText();
    }

    // The result label sits in the panel above the Demo, Go and Clear row.
    private String result() {
        // Two steps up from Go reaches the panel whose first child holds the result label as its
        // first child.
        Container out = button(t, "Go").getParent().getParent();
        return ((JLabel) ((Container) out.getComponent(0)).getComponent(0)).getText();
    }

    // Edit Gene Names: fills the gene and allele fields and presses Add or Remove.
    private void gene(String press, String name, String a1, String a2) {
        // The editor window stays open between calls, so it is opened only the first time.
        if (window("Add") == null) {
            button(t, "Edit Gene Names").doClick();
        }
        Frame w = window("Add");
        List<JTextField> f = all(w, JTextField.class);
        f.get(0).setText(name);
        f.get(1).setText(a1);
        f.get(2).setText(a2);
        button(w, press).doClick();
    }

    // Enter Parental Genotypes: parent 1 keeps allele I and parent 2 takes allele II of each gene.
    private void parents() {
        button(t, "Enter Parental Genotypes").doClick();
        Frame w = window("OK");
        List<JComboBox> c = all(w, JComboBox.class);
        // Each gene has a pair of combo boxes, one per parent; two genes give four, and each odd
        // index is the second parent's box.
        for (int i = 1; i < c.size(); i += 2) {
            c.get(i).setSelectedIndex(1);
        }
        button(w, "OK").doClick();
    }

    // Clicks the cells of gene g from spore row `from` on: each digit is the number of clicks.
    private void spores(int g, int from, String clicks) {
        for (int i = 0; i < clicks.length(); i++) {
            for (int k = 0; k < clicks.charAt(i) - '0'; k++) {
                // The cell's middle: x = xm + col1w + g * xstep + 17, y = ym + (row + 2) * 2 * step + 11.
                int x = 20 + 80 + g * 35 + 17;
                // Worked example: gene 1, row 4 gives x = 20 + 80 + 35 + 17 = 152 and y = 30 + 6 *
                // 22 + 11 = 173.
                int y = 30 + (from + i + 2) * 22 + 11;
                // The event goes to the handler directly rather than through the event queue, so
                // its effect is there before the next line runs.
                t.mousePressed(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
            }
        }
    }

    // The colour the canvas last painted at the left end of the line above spore row r.
    private Color lineAbove(int r) throws Exception {
        // The wait gives the repaint time to be queued, and the empty invokeAndWait returns only
        // once the events queued before it have run.
        Thread.sleep(500);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // The point is x = 21, and y = 30 + 44 + 22 * r: the top margin, four half-steps of 11,
        // then r rows of 22.
        return new Color(all(t, Tetrad.GraphCanvas.class).get(0).bimage.getRGB(21, 30 + 4 * 11 + 22 * r));
    }
}
