/*
 * This is an AWT/Swing applet that can also run in a desktop window through main. It lets a user
 * define genes that each have two alleles and choose which allele each of two parents carries. The
 * user then fills in spore genotypes, either by clicking a scrollable grid or by generating random
 * demo data. Spore data live in tetrads, indexed by gene and then by spore slot, and each group of
 * four or eight consecutive slots forms one tetrad, depending on top. The gene and parent dialogs,
 * the cross type combo box, the Go button and the demo all end in go, which writes map distances
 * into the HTML label rf and repaints GraphCanvas, the inner class that draws the grid from these
 * shared fields.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Tetrad extends Applet implements MouseListener {

    /**
     * The listeners attached in init route these three buttons to demo, go and clear.
     */
    private JButton go = new JButton("Go");
    private JButton clear = new JButton("Clear");
    private JButton demo = new JButton("Demo");
    /**
     * Also used by main to size the enclosing Frame.
     */
    private static int appletW  = 850;
    private static int appletH  = 550;
    /**
     * The canvas height fits all 320 slot rows: rows start at y 96 and are 22 pixels apart, so
     * slot 319 sits at 96 + 319 * 22 = 7114.
     */
    private int canvW = 400;
    private int canvH = 7150;
    private JLabel rf;
    /**
     * Placeholder HTML that reserves a white 420 by 300 area in the result label before go writes
     * into it.
     */
    private String iText = "<html>"
            + "<table bgcolor=white>"
            + "<tr><td width=420 height=300>"
            + "</td></tr>"
            + "</table>"
            + "</html>";
    /**
     * Holds a back reference to this applet and reads its fields on every paint.
     */
    private GraphCanvas canv;
    // Cross Types
    private JComboBox jcbt;
    /**
     * The selected index picks the branch in changeTypes and go: 0 and 1 use four spores, 2 uses
     * eight, and 3 opens the PD/NPD/TT calculator.
     */
    private String[] ttypes = {
        "Unordered tetrads with four spores",
        "Ordered tetrads with four spores",
        "Ordered tetrads with eight spores",
        "Calculate from PD, NPD, and TT"
    };
    private JComboBox jcbr;
    private String[] rtypes = {"Cross types"};
    /**
     * Only a starting value; enterGenes, demo and clear reset it.
     */
    private int geneNumber = 2;
    /**
     * Slot s belongs to tetrad s / top. A null slot means no spore was entered, and it excludes
     * its whole tetrad from every count.
     */
    private String[][] tetrads = new String[geneNumber][320]; // spore slots per gene.
    // The info panel
    private String[] info = new String[320]; // text display for tetrads.
    private JTextField gntf;
    /**
     * geneNames, allele1, allele2, parent1 and parent2 are parallel by gene position. allele1 and
     * allele2 hold the two allele names, and parent1 and parent2 hold the allele each parent
     * carries. parent1 stays empty until the parent dialog is confirmed, which go detects by
     * comparing sizes.
     */
    private Vector geneNames;
    private Vector allele1;
    private Vector allele2;
    private Vector parent1;
    private Vector parent2;
    // Graphics parameters
    private int xm = 20;  // x margin
    private int ym = 30;  // y margin
    private int col1w = 80; // width of the first column
    /**
     * step is half the height of a slot row and xstep is the width of a gene column; mousePressed
     * inverts the same spacing to find the clicked slot.
     */
    private int step = 11;
    private int xstep = 35;
    private int top = 4; // top number of spores in a tetrad, could be four or eight for ordered tetrads.
    // Tetrad count data
    private String pds[] = new String[]{"AB", "AB", "ab", "ab"};
    private String npds[] = new String[]{"Ab", "Ab", "aB", "aB"};
    private String tts[] = new String[]{"AB", "Ab", "aB", "ab"};

    /**
     * The first call creates the shared instance, and later calls return that same object.
     */
    public static Tetrad getTetrad() {
        if (_instance == null) {
            _instance = new Tetrad();
        }
        return _instance;
    }
    private static Tetrad _instance;

    /**
     * Builds the layout: the scrollable canvas on the west, and on the east the cross type
     * chooser, the gene and parent buttons and the output panel, stacked one per GridBagLayout
     * row. It also fills info with four-spore labels to match the initial top of 4.
     */
    public void init() {

        geneNames = new Vector();
        allele1 = new Vector();
        allele2 = new Vector();
        parent1 = new Vector();
        parent2 = new Vector();

        setSize(appletW, appletH);
        setLayout(new BorderLayout());

        JPanel comp0 = new JPanel(); // tetrad grid
        JPanel comp1 = new JPanel(); // output
        JPanel comp2 = new JPanel(); // input

        // The applet itself handles clicks on the canvas; mousePressed maps each click to a gene
        // column and a slot.
        canv = new GraphCanvas(this);
        canv.addMouseListener(this);
        canv.setBackground(Color.gray);
        canv.setSize(canvW, canvH);
        // The canvas is far taller than the window, so the ScrollPane shows a window-high view of
        // it.
        ScrollPane scroll = new ScrollPane();
        scroll.add(canv);
        scroll.setSize(canvW, appletH);
        comp0.add(scroll);

        // Output area
        JPanel oa1 = new JPanel();
        JPanel oa2 = new JPanel();
        rf = new JLabel(iText);
        oa1.add(rf);
        oa2.add(demo);
        oa2.add(go);
        oa2.add(clear);
        go.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                go();
            }
        });
        clear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clear();
            }
        });

        demo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                demo();
            }
        });

        comp1.setLayout(new BorderLayout());
        comp1.add(oa1, BorderLayout.NORTH);
        comp1.add(oa2, BorderLayout.SOUTH);

        JPanel ia0 = new JPanel();
        JPanel ia1 = new JPanel();
        JPanel ia2 = new JPanel();
        JPanel ia3 = new JPanel();
        ia0.add(new JLabel("Chose a cross type: "));
        jcbt = new JComboBox(ttypes);
        // Choosing a cross type relabels the slots and recomputes through changeTypes.
        jcbt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int index = jcbt.getSelectedIndex();
                changeTypes(index);
            }
        });
        ia0.add(jcbt);

        JButton btnge = new JButton("Edit Gene Names");
        btnge.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enterGenes();
            }
        });
        gntf = new JTextField(4);
        gntf.setText("" + geneNumber);
        ia1.add(btnge);
        ia1.add(new JLabel("Number of genes: "));
        ia1.add(gntf);

        JButton btnep = new JButton("Enter Parental Genotypes");
        btnep.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enterParents();
            }
        });
        ia3.add(btnep);

        jcbr = new JComboBox(rtypes);

        comp2.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        comp2.add(ia0, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        comp2.add(ia1, gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        comp2.add(ia3, gbc);
        gbc.gridx = 0;
        gbc.gridy = 3;
        // ia2 is never filled, so row 3 holds a blank panel between the parent button and the
        // output.
        comp2.add(ia2, gbc);
        gbc.gridx = 0;
        gbc.gridy = 4;
        comp2.add(comp1, gbc);

        setLayout(new BorderLayout());
        add(comp0, BorderLayout.WEST);
        add(comp2, BorderLayout.EAST);

        // background color
        go.setBackground(Color.white);
        clear.setBackground(Color.white);
        demo.setBackground(Color.white);

        btnge.setBackground(Color.white);
        btnep.setBackground(Color.white);
        jcbt.setBackground(Color.white);
        jcbr.setBackground(Color.white);

        comp0.setBackground(new Color(255, 250, 240));
        comp2.setBackground(new Color(245, 245, 245));
        ia0.setBackground(new Color(245, 245, 245));
        ia1.setBackground(new Color(245, 245, 245));
        ia2.setBackground(new Color(245, 245, 245));
        ia3.setBackground(new Color(245, 245, 245));
        comp1.setBackground(new Color(255, 250, 240));
        oa1.setBackground(new Color(255, 250, 240));
        oa2.setBackground(new Color(255, 250, 240));
        // Initialize tetrad info
        int c = 0;
        for (int i = 0; i < info.length; i++) {
            if (c == 0) {
                info[i] = "  " + (i + 1) + "    " + ((i / 4) + 1) + "A";
            }
            if (c == 1) {
                info[i] = "  " + (i + 1) + "    " + ((i / 4) + 1) + "B";
            }
            if (c == 2) {
                info[i] = "  " + (i + 1) + "    " + ((i / 4) + 1) + "C";
            }
            if (c == 3) {
                info[i] = "  " + (i + 1) + "    " + ((i / 4) + 1) + "D";
            }
            c++;
            if (c == 4) {
                c = 0;
            }
        }
    }

    /**
     * Index 3 only opens a calculator window and leaves top and the labels unchanged. Indexes 0
     * and 1 switch to four spores per tetrad, and index 2 switches to eight. Any spores already
     * entered keep their slots, so they are regrouped under the new tetrad size and go runs again.
     */
    public void changeTypes(int index) {
        if (index == 3) {
            // Each call creates a new window; both the window's close box and the Close button
            // dispose it.
            Frame me = new Frame();
            me.addWindowListener(new WindowAdapter() {

                // Close the window when the user closes it.
                public void windowClosing(WindowEvent e) {
                    me.dispose();
                }
            });
            me.setLayout(new BorderLayout());
            JPanel pd = new JPanel();
            JPanel cm = new JPanel();
            JPanel btnp = new JPanel();

            final JTextField tfpd = new JTextField(4);
            final JTextField tfnpd = new JTextField(4);
            final JTextField tft = new JTextField(4);

            pd.add(new JLabel("PD:"));
            pd.add(tfpd);
            pd.add(new JLabel("NPD:"));
            pd.add(tfnpd);
            pd.add(new JLabel("TT:"));
            pd.add(tft);
            final JTextField tcm = new JTextField(8);
            cm.add(new JLabel("Recombination Frequency (cM): "));
            cm.add(tcm);

            final JButton go = new JButton("Go");
            JButton close = new JButton("Close");
            go.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Prefixing "0" makes an empty field read as 0 and leaves digits unchanged;
                    // for example, "12" becomes "012", which parses to 12.
                    double pdd = (new Double("0" + tfpd.getText())).doubleValue();
                    double npdd = (new Double("0" + tfnpd.getText())).doubleValue();
                    double ttd = (new Double("0" + tft.getText())).doubleValue();
                    double rf = 0;
                    // This avoids division by zero when all three counts are 0, leaving the result
                    // at 0. Example: PD 10, NPD 1, TT 9 gives 50 * (9 + 6) / 20 = 37.5 cM.
                    if ((pdd + npdd + ttd) > 0) {
                        rf = 50 * (ttd + 6 * npdd) / (pdd + npdd + ttd);
                    }
                    tcm.setText("" + round(rf));
                }
            });
            close.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    me.dispose();
                }
            });
            btnp.add(go);
            btnp.add(close);

            me.add(pd, BorderLayout.NORTH);
            me.add(cm, BorderLayout.CENTER);
            me.add(btnp, BorderLayout.SOUTH);

            pd.setBackground(Color.white);
            cm.setBackground(Color.white);
            btnp.setBackground(Color.white);

            go.setBackground(Color.white);
            close.setBackground(Color.white);

            me.setTitle("Tetrad Calculator 1.0");
            me.setSize(400, 200);
            Dimension sss = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            // Centres the window on the screen.
            me.setLocation((sss.width - me.getSize().width) / 2, (sss.height - me.getSize().height) / 2);
            me.setVisible(true);
        } else if (index < 2) {
            // Produces the same four-spore labels as init.
            int c = 0;
            for (int i = 0; i < info.length; i++) {
                if (c == 0) {
                    info[i] = "  " + (i + 1) + "    " + ((i / 4) + 1) + "A";
                }
                if (c == 1) {
                    info[i] = "  " + (i + 1) + "    " + ((i / 4) + 1) + "B";
                }
                if (c == 2) {
                    info[i] = "  " + (i + 1) + "    " + ((i / 4) + 1) + "C";
                }
                if (c == 3) {
                    info[i] = "  " + (i + 1) + "    " + ((i / 4) + 1) + "D";
                }
                c++;
                if (c == 4) {
                    c = 0;
                }
            }
            top = 4;
        } else if (index == 2) { // Eight spores
            // c cycles from 0 to 7 to give letters A to H, and i / 8 + 1 is the tetrad number; for
            // example, i = 9 gives "  10    2B".
            int c = 0;
            for (int i = 0; i < info.length; i++) {
                if (c == 0) {
                    info[i] = "  " + (i + 1) + "    " + ((i / 8) + 1) + "A";
                }
                if (c == 1) {
                    info[i] = "  " + (i + 1) + "    " + ((i / 8) + 1) + "B";
                }
                if (c == 2) {
                    info[i] = "  " + (i + 1) + "    " + ((i / 8) + 1) + "C";
                }
                if (c == 3) {
                    info[i] = "  " + (i + 1) + "    " + ((i / 8) + 1) + "D";
                }
                if (c == 4) {
                    info[i] = "  " + (i + 1) + "    " + ((i / 8) + 1) + "E";
                }
                if (c == 5) {
                    info[i] = "  " + (i + 1) + "    " + ((i / 8) + 1) + "F";
                }
                if (c == 6) {
                    info[i] = "  " + (i + 1) + "    " + ((i / 8) + 1) + "G";
                }
                if (c == 7) {
                    info[i] = "  " + (i + 1) + "    " + ((i / 8) + 1) + "H";
                }
                c++;
                if (c == 8) {
                    c = 0;
                }
            }
            // Slot data stay in place, so slots 0 to 7, which were tetrads 1 and 2 with four
            // spores, are read as tetrad 1 from here on.
            top = 8;
        }
        // For index 3, go matches none of its branches, so this call only repaints.
        go();
    }

    /**
     * Empties gene definitions, parent genotypes, the result label and the spore grid; with
     * geneNames empty, the canvas draws no gene columns. go is not called, so the label stays
     * blank until the next action.
     */
    public void clear() {
        geneNumber = 2;
        tetrads = new String[geneNumber][100];
        gntf.setText("" + geneNumber);
        geneNames = new Vector();
        allele1 = new Vector();
        allele2 = new Vector();
        parent1 = new Vector();
        parent2 = new Vector();
        rf.setText("");
        canv.repaint();
    }

    /**
     * Opens a window for adding or removing genes by name. Each change rebuilds the gene table in
     * jl0 and throws away parent genotypes and all spores. It then calls go, which for cross types
     * 0 to 2 reports an error until parents are chosen again.
     */
    public void enterGenes() {
        Frame me = new Frame();
        me.addWindowListener(new WindowAdapter() {

            // Close the window when the user closes it.
            public void windowClosing(WindowEvent e) {
                me.dispose();
            }
        });
        me.setLayout(new BorderLayout());

        JPanel g0 = new JPanel();
        JPanel g1 = new JPanel();
        JPanel g2 = new JPanel();
        JPanel g3 = new JPanel();
        JPanel g4 = new JPanel();
        final JLabel jl0 = new JLabel("<html><table><tr><td width=300 height=200></td></tr></table></html>");

        final JTextField tfg = new JTextField(4);
        final JTextField tfa1 = new JTextField(4);
        final JTextField tfa2 = new JTextField(4);

        g0.add(new JLabel("Enter Gene Name:"));
        g0.add(tfg);

        g1.add(new JLabel("Enter Allele I: "));
        g1.add(tfa1);

        g2.add(new JLabel("Enter Allele II:"));
        g2.add(tfa2);

        JButton btnadd = new JButton("Add");
        JButton btnremove = new JButton("Remove");
        JButton btnclose = new JButton("Close");

        btnadd.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String gene = tfg.getText().trim();
                // If the name is already present, Add does nothing at all, including for the
                // alleles.
                if (geneNames.contains(gene) == false) {  // Gene names are unique.
                    geneNames.add(gene);
                    String a1 = tfa1.getText().trim();
                    String a2 = tfa2.getText().trim();
                    // A single allele supplies the other through changeCase; for example, Allele I
                    // "a" alone makes Allele II "A".
                    if ((a1.length() > 0) && (a2.length() > 0)) {
                        allele1.add(a1);
                        allele2.add(a2);
                    } else if ((a1.length() > 0) && (a2.length() == 0)) {
                        allele1.add(a1);
                        allele2.add(changeCase(a1));
                    } else if ((a2.length() > 0) && (a1.length() == 0)) {
                        allele2.add(a2);
                        allele1.add(changeCase(a2));
                    } else {
                        // If the allele fields are both blank, then take + and -.
                        allele1.add("+");
                        allele2.add("-");
                    }
                    geneNumber = geneNames.size();
                    gntf.setText("" + geneNumber);
                    String html = "<tr><td>Gene </td><td>Allele 1 </td><td> Allele 2 </td></tr>";
                    for (int i = 0; i < geneNames.size(); i++) {
                        html += "<tr><td>" + geneNames.elementAt(i) + "</td>";
                        html += "<td>" + allele1.elementAt(i) + "</td>";
                        html += "<td>" + allele2.elementAt(i) + "</td>";
                        html += "</tr>";
                    }
                    html = "<html><table>" + html + "</table></html>";
                    jl0.setText(html);
                    // Parent genotypes and spores are indexed by gene position, so both are
                    // discarded and reallocated for the new gene count.
                    parent1 = new Vector();
                    parent2 = new Vector();
                    tetrads = new String[geneNames.size()][320];
                    go();
                }
            }
        });
        btnremove.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String gene = tfg.getText().trim();
                if (geneNames.contains(gene) == true) {
                    // Removing at the same index from all three Vectors keeps them parallel.
                    int index = geneNames.indexOf(gene);

                    geneNames.remove(index);

                    allele1.remove(index);
                    allele2.remove(index);

                    geneNumber = geneNames.size();
                    gntf.setText("" + geneNumber);
                    String html = "<tr><td>Gene </td><td>Allele 1 </td><td> Allele 2 </td></tr>";
                    for (int i = 0; i < geneNames.size(); i++) {
                        html += "<tr><td>" + geneNames.elementAt(i) + "</td>";
                        html += "<td>" + allele1.elementAt(i) + "</td>";
                        html += "<td>" + allele2.elementAt(i) + "</td>";
                        html += "</tr>";
                    }
                    html = "<html><table>" + html + "</table></html>";
                    jl0.setText(html);
                    parent1 = new Vector();
                    parent2 = new Vector();
                    tetrads = new String[geneNames.size()][320];
                    go();
                }
            }
        });
        btnclose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                me.dispose();
            }
        });

        g3.add(btnadd);
        g3.add(btnremove);
        g3.add(btnclose);

        g4.add(jl0);

        me.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        me.add(g0, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        me.add(g1, gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        me.add(g2, gbc);
        gbc.gridx = 0;
        gbc.gridy = 3;
        me.add(g3, gbc);
        gbc.gridx = 0;
        gbc.gridy = 4;
        me.add(g4, gbc);

        g0.setBackground(Color.white);
        g1.setBackground(Color.white);
        g2.setBackground(Color.white);
        g3.setBackground(Color.white);
        g4.setBackground(Color.white);
        btnadd.setBackground(Color.white);
        btnremove.setBackground(Color.white);
        btnclose.setBackground(Color.white);

        me.setTitle("Tetrad Calculator 1.0");
        me.setSize(400, 400);
        Dimension sss = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        me.setLocation((sss.width - me.getSize().width) / 2, (sss.height - me.getSize().height) / 2);
        me.setVisible(true);
    } // End of enter gene names

    /**
     * Shows one row per gene with two combo boxes, one for each parent, each offering that gene's
     * two alleles. OK copies the selections into new parent1 and parent2 Vectors in gene order, so
     * their size then matches geneNames, as go requires.
     */
    public void enterParents() {
        Frame me = new Frame();
        me.addWindowListener(new WindowAdapter() {

            // Close the window when the user closes it.
            public void windowClosing(WindowEvent e) {
                me.dispose();
            }
        });

        JPanel ep = new JPanel();
        // The rows are a header, one row per gene, and a final row holding OK.
        ep.setLayout(new GridLayout(geneNames.size() + 2, 3));
        ep.add(new JLabel(""));
        ep.add(new JLabel("Parent I"));
        ep.add(new JLabel("Parent II"));

        final JComboBox[] jcbs1 = new JComboBox[geneNames.size()];
        final JComboBox[] jcbs2 = new JComboBox[geneNames.size()];
        JPanel[] pan1 = new JPanel[geneNames.size()];
        JPanel[] pan2 = new JPanel[geneNames.size()];

        // Both boxes start on allele1, so confirming without changes gives both parents the same
        // allele.
        for (int i = 0; i < geneNames.size(); i++) {
            ep.add(new JLabel((String) geneNames.elementAt(i)));
            jcbs1[i] = new JComboBox();
            jcbs1[i].addItem(allele1.elementAt(i));
            jcbs1[i].addItem(allele2.elementAt(i));
            jcbs2[i] = new JComboBox();
            jcbs2[i].addItem(allele1.elementAt(i));
            jcbs2[i].addItem(allele2.elementAt(i));

            pan1[i] = new JPanel();
            pan1[i].add(jcbs1[i]);
            pan2[i] = new JPanel();
            pan2[i].add(jcbs2[i]);

            ep.add(pan1[i]);
            ep.add(pan2[i]);
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                parent1 = new Vector();
                parent2 = new Vector();
                for (int i = 0; i < geneNames.size(); i++) {
                    parent1.add(jcbs1[i].getSelectedItem());
                    parent2.add(jcbs2[i].getSelectedItem());
                }
                me.dispose(); // Dispose first!
                go();
            }
        });
        JPanel okp = new JPanel();
        okp.add(ok);
        ep.add(new JLabel(""));
        ep.add(okp);
        // The scroll pane keeps every gene row reachable inside the 250 by 300 window.
        me.add(new JScrollPane(ep));

        ep.setBackground(Color.white);
        okp.setBackground(Color.white);
        ok.setBackground(Color.white);

        me.setTitle("Tetrad Calculator 1.0");
        me.setSize(250, 300);
        Dimension sss = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        me.setLocation((sss.width - me.getSize().width) / 2, (sss.height - me.getSize().height) / 2);
        me.setVisible(true);

    }

    /**
     * Dispatches on the cross type. Index 0 builds a gene by gene table of pairwise map distances,
     * while indexes 1 and 2 list one gene to centromere distance per gene, using four or eight
     * spores. Each branch first checks the gene count and that every gene has parent genotypes,
     * and shows an error in rf otherwise; index 3 writes nothing. The canvas is repainted in every
     * case.
     */
    public void go() {

        if (jcbt.getSelectedIndex() == 0) {
            if (geneNames.size() < 2) {
                rf.setText("<html>Error: <p>Two or more genes are required <br>for unordered tetrad analysis.</html>");
            } else if (geneNames.size() != parent1.size()) {
                rf.setText("<html>Error: <p>Please select parental genotypes.</html>");
            } else {
                String html = "<html><b>Map Distance (cM / PD:NPD:TT)</b><p><table border=1><tr><td> </td>";
                for (int i = 0; i < geneNames.size(); i++) {
                    html += "<td>" + geneNames.elementAt(i) + "</td>";
                }
                html += "</tr>";
                for (int i = 0; i < geneNames.size(); i++) {
                    html += "<tr><td>" + geneNames.elementAt(i) + "</td>";
                    for (int j = 0; j < geneNames.size(); j++) {
                        // The diagonal is fixed at 0; each off-diagonal cell computes
                        // mapdistance(i, j) or (j, i) on its own.
                        if (i == j) {
                            html += "<td> 0 </td>";
                        } else {
                            html += "<td>" + mapdistance(i, j) + "</td>";
                        }
                    }
                    html += "</tr>";
                }
                html += "</table></html>";
                rf.setText(html);
            }
        } else if (jcbt.getSelectedIndex() == 1) {
            // Ordered tetrads need only one gene, because each gene is measured against its
            // centromere alone.
            if (geneNames.size() < 1) {
                rf.setText("<html>Error: <p>One or more genes are required <br>for ordered tetrad analysis.</html>");
            } else if (geneNames.size() != parent1.size()) {
                rf.setText("<html>Error: <p>Please select parental genotypes.</html>");
            } else {
                String html = "<html><b>Gene Centromere Distance (cM / 1st division : 2nd division)</b><p><table border=1>";
                for (int i = 0; i < geneNames.size(); i++) {
                    html += "<tr><td>" + geneNames.elementAt(i) + "</td>";
                    html += "<td>" + mapdistance(i) + "</td>";
                    html += "</tr>";
                }
                html += "</table></html>";
                rf.setText(html);
            }
        } else if (jcbt.getSelectedIndex() == 2) {
            if (geneNames.size() < 1) {
                rf.setText("<html>Error: <p>One or more genes are required <br>for ordered tetrad analysis.</html>");
            } else if (geneNames.size() != parent1.size()) {
                rf.setText("<html>Error: <p>Please select parental genotypes.</html>");
            } else {
                String html = "<html><b>Gene Centromere Distance (cM / 1st division : 2nd division)</b><p><table border=1>";
                for (int i = 0; i < geneNames.size(); i++) {
                    html += "<tr><td>" + geneNames.elementAt(i) + "</td>";
                    html += "<td>" + mapdistance8(i) + "</td>";
                    html += "</tr>";
                }
                html += "</table></html>";
                rf.setText(html);
            }
        }
        canv.repaint();
    }

    // Mapping for centromere linkage.
    public String mapdistance(int g) {
        // Walks the gene's slots four at a time, giving 80 tetrads for rows of 320, and skips any
        // tetrad with an empty slot. aabb and bbaa count as first division; abab, abba, baab and
        // baba count as second; any other pattern is ignored. Example: 6 first and 4 second gives
        // 50 * 4 / 10 = 20 cM, shown with 6:4.
        String dd = "?";
        String aa = (String) parent1.elementAt(g);
        String bb = (String) parent2.elementAt(g);
        String[] ss = new String[4];
        int aa1 = 0;  // first division segregation
        int bb2 = 0;  // second division segregation
        for (int i = 0; i < (tetrads[0].length / 4); i++) {
            // extract individual tetrads.
            for (int j = 0; j < 4; j++) {
                ss[j] = tetrads[g][(4 * i + j)];
            }
            // Count tetrads
            if ((ss[0] != null) && (ss[1] != null) && (ss[2] != null) && (ss[3] != null)) {
                if (ss[0].equals(aa) && ss[1].equals(aa) && ss[2].equals(bb) && ss[3].equals(bb)) {
                    aa1++;
                } else if (ss[0].equals(bb) && ss[1].equals(bb) && ss[2].equals(aa) && ss[3].equals(aa)) {
                    aa1++;
                } else if (ss[0].equals(aa) && ss[1].equals(bb) && ss[2].equals(aa) && ss[3].equals(bb)) {
                    bb2++;
                } else if (ss[0].equals(aa) && ss[1].equals(bb) && ss[2].equals(bb) && ss[3].equals(aa)) {
                    bb2++;
                } else if (ss[0].equals(bb) && ss[1].equals(aa) && ss[2].equals(aa) && ss[3].equals(bb)) {
                    bb2++;
                } else if (ss[0].equals(bb) && ss[1].equals(aa) && ss[2].equals(bb) && ss[3].equals(aa)) {
                    bb2++;
                }
            }
        }
        // The result stays "?" when no tetrad matched, which avoids division by zero.
        if ((aa1 + bb2) > 0) {
            dd = "<font size=2>" + round(50.0 * (bb2) / (aa1 + bb2)) + "</font><br><font size=2 color=gray>" + aa1 + ":" + bb2 + "</font>";
        }
        return dd;
    }

    // Mapping for centromere linkage, 8 spores.
    public String mapdistance8(int g) {
        // Works like the four-spore version, but joins each tetrad's eight alleles into one string
        // and looks it up among precomputed patterns.
        String dd = "?";
        String aa = (String) parent1.elementAt(g);
        String bb = (String) parent2.elementAt(g);
        String[] ss = new String[8];
        int aa1 = 0;  // first division segregation
        int bb2 = 0;  // second division segregation
        // Patterns built from the parental alleles
        // First division patterns
        Vector firstSeeds = new Vector();
        firstSeeds.add(new String[] {aa, aa, aa, aa, bb, bb, bb, bb});
        firstSeeds.add(new String[] {bb, bb, bb, bb, aa, aa, aa, aa});
        // 2 seeds plus 5 swaps each give 12 strings.
        Vector firstPatterns = variants(firstSeeds);

        // Second division patterns
        Vector secondSeeds = new Vector();
        secondSeeds.add(new String[] {aa, aa, bb, bb, aa, aa, bb, bb});
        secondSeeds.add(new String[] {bb, bb, aa, aa, aa, aa, bb, bb});
        secondSeeds.add(new String[] {aa, aa, bb, bb, bb, bb, aa, aa});
        secondSeeds.add(new String[] {bb, bb, aa, aa, bb, bb, aa, aa});
        // 4 seeds plus 5 swaps each give 24 strings.
        Vector secondPatterns = variants(secondSeeds);
        // Work on each tetrad
        // Uses the first gene's row length for every gene. This holds because each allocation in
        // the class gives all genes the same length.
        for (int i = 0; i < (tetrads[0].length / 8); i++) {
            String small = "";
            // extract individual 8-spore tetrads.
            for (int j = 0; j < 8; j++) {
                ss[j] = tetrads[g][(8 * i + j)];
                if (ss[j] != null) {
                    // small is only used when all eight slots are non-null, so at that point it
                    // holds all eight alleles in slot order.
                    small += ss[j];
                }
            }
            // Count tetrads
            if ((ss[0] != null) && (ss[1] != null) && (ss[2] != null) && (ss[3] != null) && (ss[4] != null) && (ss[5] != null) && (ss[6] != null) && (ss[7] != null)) {
                // The two checks are independent, so a string found in both lists adds to both
                // counts.
                if (firstPatterns.contains(small)) {
                    aa1++;
                }
                if (secondPatterns.contains(small)) {
                    bb2++;
                }
            }
        }
        if ((aa1 + bb2) > 0) {
            dd = "<font size=2>" + round(50.0 * (bb2) / (aa1 + bb2)) + "</font><br><font size=2 color=gray>" + aa1 + ":" + bb2 + "</font>";
        }
        return dd;
    }

    // Seeds, one allele per spore, plus every variant with one pair of neighbouring inner spores swapped.
    public Vector variants(Vector seedvs) {
        // The output starts with each seed joined into a string, followed by all the swapped
        // variants.
        Vector outputvs = new Vector();
        for (int i = 0; i < seedvs.size(); i++) {
            outputvs.addElement(String.join("", (String[]) seedvs.elementAt(i)));
        }
        String[] vs = null;
        for (int i = 0; i < seedvs.size(); i++) {
            String[] seed = (String[]) seedvs.elementAt(i);
            for (int j = 0; j < (seed.length - 1); j++) {
                // For eight spores, j runs from 1 to 5, swapping positions 1-2, 2-3, 3-4, 4-5 and
                // 5-6, so the outer spores 0 and 7 never move. Example: seed aaaabbbb with j = 3
                // gives aaababbb.
                if ((j > 0) && ((j + 2) < seed.length)) {
                    // Cloning leaves the seed intact for the next swap. Swapping two equal
                    // neighbours just adds another copy of the seed, which does not change the
                    // contains lookups.
                    vs = seed.clone();
                    vs[j] = seed[j + 1];
                    vs[j + 1] = seed[j];
                    outputvs.addElement(String.join("", vs));
                }
            }
        }
        return outputvs;
    }

    // Recombination frequency for linked genes from PD, NPD and TT counts.
    public String mapdistance(int g, int t) {
        // aa and ba are gene g's alleles in parents 1 and 2, and ab and bb are gene t's. Each
        // spore adds the weight of its combination: 11 for the parent 1 type, 1000 for g from
        // parent 1 with t from parent 2, -308 for the reverse, and 231 for the parent 2 type. A
        // null slot or an unmatched spore adds 0.
        String dd = "?";
        String aa = (String) parent1.elementAt(g);
        String ab = (String) parent1.elementAt(t);
        String ba = (String) parent2.elementAt(g);
        String bb = (String) parent2.elementAt(t);
        String[] sg = new String[4];
        String[] st = new String[4];
        int[] ss = {11, 1000, -308, 231};  // Weights whose sums identify PD, NPD and TT.
        int pd = 0;
        int npd = 0;
        int tt = 0;
        for (int i = 0; i < (tetrads[0].length / 4); i++) {
            int s = 0;
            for (int j = 0; j < 4; j++) {
                // Extract the aligned parental spores.
                sg[j] = tetrads[g][(4 * i + j)];
                st[j] = tetrads[t][(4 * i + j)];
                if ((sg[j] != null) && (st[j] != null)) {
                    if (sg[j].equals(aa) && st[j].equals(ab)) {
                        s += ss[0];
                    } else if (sg[j].equals(aa) && st[j].equals(bb)) {
                        s += ss[1];
                    } else if (sg[j].equals(ba) && st[j].equals(ab)) {
                        s += ss[2];
                    } else if (sg[j].equals(ba) && st[j].equals(bb)) {
                        s += ss[3];
                    }
                }
            }
            // Target sums: PD, two of each parental type, is 22 + 462 = 484; NPD, two of each
            // recombinant, is 2000 - 616 = 1384; TT, one of each, is 11 + 1000 - 308 + 231 = 934.
            if (s == (2 * ss[0] + 2 * ss[3])) {
                pd++;
            }
            if (s == (2 * ss[1] + 2 * ss[2])) {
                npd++;
            }
            if (s == (ss[0] + ss[1] + ss[2] + ss[3])) {
                tt++;
            }
        }
        // Example: PD 5, NPD 1, TT 4 gives 50 * (4 + 6) / 10 = 50 cM, shown with 5:1:4.
        if ((pd + npd + tt) > 0) {
            dd = "<font size=2>" + round(50.0 * (tt + 6 * npd) / (pd + npd + tt)) + "</font><br><font size=2 color=gray>" + pd + ":" + npd + ":" + tt + "</font>";
        }
        return dd;
    }

    // Simulate genetic crosses and tetrad generation.
    // Setting up parent 1 and parent 2 and select the phenotypes.
    // Simulate the raw dataset
    public void demo() {
        // Picks 2 to 4 genes and 10 to 29 tetrads, gives every gene the alleles + and -, and
        // randomly chooses which parent carries +.
        int geneN = 2 + (int) (3 * Math.random());
        int tetradN = 10 + (int) (20 * Math.random());

        geneNames = new Vector();
        parent1 = new Vector();
        parent2 = new Vector();
        allele1 = new Vector();
        allele2 = new Vector();

        for (int i = 0; i < geneN; i++) {
            geneNames.addElement("D" + (i + 1));
        }
        geneNumber = geneNames.size();
        gntf.setText("" + geneNumber);
        for (int i = 0; i < geneN; i++) {
            allele1.addElement("+");
            allele2.addElement("-");
            if (Math.random() < 0.5) {
                parent1.addElement("+");
                parent2.addElement("-");
            } else {
                parent2.addElement("+");
                parent1.addElement("-");
            }
        }

        // Rows of 320 slots hold the most demo data needed, 29 eight-spore tetrads, which is 232
        // slots.
        tetrads = new String[geneN][320];
        if (top == 4) {
            for (int i = 0; i < tetradN; i++) {
                // prob starts below 2 / geneN and grows after each gene, so later genes are more
                // likely to trigger a swap; with 2 genes, it starts in [0, 1).
                double prob = Math.random() / geneN * 2;
                // Assign alleles
                for (int n = 0; n < geneN; n++) {
                    // Every gene starts each tetrad as parent 1, parent 1, parent 2, parent 2.
                    tetrads[n][(4 * i)] = (String) parent1.elementAt(n);
                    tetrads[n][(4 * i + 1)] = (String) parent1.elementAt(n);
                    tetrads[n][(4 * i + 2)] = (String) parent2.elementAt(n);
                    tetrads[n][(4 * i + 3)] = (String) parent2.elementAt(n);
                }
                for (int n = 0; n < geneN; n++) {
                    String[] rc = new String[geneN];
                    // x and y may be equal, and then the swap changes nothing.
                    int x = (int) (4 * Math.random());
                    int y = (int) (4 * Math.random());
                    if (Math.random() < prob) {
                        // Swap the two spores for this gene and all following genes.
                        for (int i1 = n; i1 < geneN; i1++) {
                            rc[i1] = tetrads[i1][4 * i + y];
                            tetrads[i1][4 * i + y] = tetrads[i1][4 * i + x];
                            tetrads[i1][4 * i + x] = rc[i1];
                        }
                    }
                    prob += Math.random() / geneN * 2;
                }
            }
        } else if (top == 8) {
            for (int i = 0; i < tetradN; i++) {
                double prob = Math.random() / geneN * 2;
                // Assign alleles
                for (int n = 0; n < geneN; n++) {
                    tetrads[n][(8 * i)] = (String) parent1.elementAt(n);
                    tetrads[n][(8 * i + 1)] = (String) parent1.elementAt(n);
                    tetrads[n][(8 * i + 2)] = (String) parent1.elementAt(n);
                    tetrads[n][(8 * i + 3)] = (String) parent1.elementAt(n);
                    tetrads[n][(8 * i + 4)] = (String) parent2.elementAt(n);
                    tetrads[n][(8 * i + 5)] = (String) parent2.elementAt(n);
                    tetrads[n][(8 * i + 6)] = (String) parent2.elementAt(n);
                    tetrads[n][(8 * i + 7)] = (String) parent2.elementAt(n);
                }
                for (int n = 0; n < geneN; n++) {
                    String[] rc = new String[geneN];
                    // Here x and y each pick one of four spore pairs, namely slots 2x and 2x + 1.
                    int x = (int) (4 * Math.random());
                    int y = (int) (4 * Math.random());
                    if (Math.random() < prob) {
                        // Swap the two spore pairs for this gene and all following genes.
                        for (int i1 = n; i1 < geneN; i1++) {
                            // Both slots of pair y take the old values of pair x, and both slots
                            // of pair x take the old value of slot 2y.
                            rc[i1] = tetrads[i1][8 * i + 2 * y];
                            tetrads[i1][8 * i + 2 * y] = tetrads[i1][8 * i + 2 * x];
                            tetrads[i1][8 * i + 2 * y + 1] = tetrads[i1][8 * i + 2 * x + 1];
                            tetrads[i1][8 * i + 2 * x] = rc[i1];
                            tetrads[i1][8 * i + 2 * x + 1] = rc[i1];
                        }
                    }

                    prob += Math.random() / geneN * 2;
                    for (int i1 = 0; i1 < geneN; i1++) {
                        // Occasionally swap two neighbouring spores.
                        if (Math.random() < 0.08) {
                            // xg stays within 0 to 6, so xg + 1 still falls inside the same
                            // eight-slot tetrad.
                            int xg = (int) (7 * Math.random());
                            String gg = tetrads[i1][(8 * i + xg)];
                            tetrads[i1][(8 * i + xg)] = tetrads[i1][(8 * i + xg + 1)];
                            tetrads[i1][(8 * i + xg + 1)] = gg;
                        }
                    }
                }
            }
        }

        // Graph it.
        go();
    }

    /**
     * With probability prob, swaps two randomly chosen entries among the first four of ss in
     * place; if both picks are equal, ss is unchanged. ss needs at least four entries.
     */
    public void recombine(String[] ss, double prob) {
        int x = (int) (4 * Math.random());
        int y = (int) (4 * Math.random());
        if (Math.random() < prob) {
            String gg = ss[x];
            ss[x] = ss[y];
            ss[y] = gg;
        }
    }

    /**
     * Rounds a value for display. Values above 10 in magnitude keep one decimal, so 12.3456 gives
     * 12.3. Smaller nonzero values are scaled by 10 until they reach 10, keeping three significant
     * digits: 3.14159 becomes 31.4159 with d1 = 10 and returns 314 / 100 = 3.14. Zero returns 0.
     */
    public double round(double dd) {
        double d1 = 1;
        if (Math.abs(dd) > 10) {
            dd = Math.round(dd * 1000) / 1000.0;
        }
        while ((dd != 0) && (Math.abs(dd) < 10)) {
            dd = dd * 10;
            d1 *= 10;
        }
        return (Math.round(10 * dd) / (10.0 * d1));
    }

    // Swaps the case of an allele name: all lower case becomes upper case, anything else lower case.
    public String changeCase(String s) {
        String cc;
        // Example: "a" becomes "A" and "Ab" becomes "ab"; a symbol such as "+" has no case and
        // comes back unchanged.
        if (s.toLowerCase().equals(s)) {
            cc = s.toUpperCase();
        } else {
            cc = s.toLowerCase();
        }
        return cc;
    }

    /**
     * Draws the whole grid from the owning Tetrad's fields: titles, gene names, both parents'
     * genotypes, slot labels and every spore, each as text with a coloured dot. Apart from the
     * last off-screen image it keeps no data, so each repaint reflects the current state.
     */
    public static class GraphCanvas
            extends Canvas {

        int fontSize;
        BufferedImage bimage;
        private final Tetrad tetrad;

        public GraphCanvas(Tetrad parent) {
            tetrad = parent;
            fontSize = 9;
        }

        /**
         * Skips the default clear before painting, since paint covers the whole canvas with its
         * own image.
         */
        public void update(Graphics g) {
            paint(g);
        }

        public void paint(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;

            int w = tetrad.canvW;
            // Draw into an off-screen image first.
            bimage = (BufferedImage) createImage(tetrad.canvW, tetrad.canvH);
            Graphics2D g3 = bimage.createGraphics();
            g3.setColor(Color.white);
            g3.fillRect(0, 0, tetrad.canvW, tetrad.canvH);
            g3.setColor(Color.gray);

            g3.setFont(new Font("Dialog", Font.BOLD, fontSize));

            g3.setColor(Color.black);
            g3.drawString("Tetrad Calculator", 10, 10);
            g3.drawString("tetradcalc.example", w / 2, 10);

            // Draw the table for tetrads
            g3.setFont(new Font("Dialog", Font.BOLD, 10));
            // Gene and allele names, parental genotypes

            int x0 = tetrad.xm;   // x
            // Row positions: gene names at y 30, parent 1 at 41, parent 2 at 63, and slot rows
            // from 85 downward in steps of 22.
            int y0 = tetrad.ym + tetrad.step;  // y
            // Parent 1 genotypes
            g3.drawString("Parent 1", x0, y0);
            // Parent 2 genotypes
            y0 += 2 * tetrad.step;
            g3.drawString("Parent 2", x0, y0);

            // Title row
            y0 = tetrad.ym;
            x0 += tetrad.col1w;
            for (int i = 0; i < tetrad.geneNames.size(); i++) {
                g3.drawString((String) tetrad.geneNames.elementAt(i), x0, y0);
                x0 += tetrad.xstep;
            }
            // Parent 1 genotypes
            int x1 = tetrad.xm;
            y0 += tetrad.step;
            x1 += tetrad.col1w;
            for (int i = 0; i < tetrad.parent1.size(); i++) {
                drawGenoType(g3,
                        (String) tetrad.parent1.elementAt(i),
                        (String) tetrad.allele1.elementAt(i),
                        (String) tetrad.allele2.elementAt(i),
                        x1, y0);
                x1 += tetrad.xstep;
            }
            // Parent 2 genotypes
            int x2 = tetrad.xm;
            int y2 = tetrad.ym + 3 * tetrad.step;
            x2 += tetrad.col1w;
            for (int i = 0; i < tetrad.parent1.size(); i++) {
                drawGenoType(g3,
                        (String) tetrad.parent2.elementAt(i),
                        (String) tetrad.allele1.elementAt(i),
                        (String) tetrad.allele2.elementAt(i),
                        x2, y2);
                x2 += tetrad.xstep;
            }

            // The info panel
            x0 = tetrad.xm;
            y0 = tetrad.ym + 6 * tetrad.step;
            int iScale = 1;
            int nx = 0;
            // Draws one label row per slot. iScale flips on each row, so every other row gets a
            // light fill, and nx counts up to top to draw a red line above the first slot of each
            // tetrad.
            for (int i = 0; i < tetrad.info.length; i++) {
                // Background of every other row
                g3.setColor(new Color(255, 255, 240));
                if (iScale == 1) {
                    g3.fillRect(x0, y0 - 2 * tetrad.step,
                            tetrad.col1w + tetrad.xstep * (tetrad.geneNames.size() + 1),
                            2 * tetrad.step);
                }
                g3.setColor(Color.red);
                if (nx == 0) {
                    g3.drawLine(x0, y0 - 2 * tetrad.step,
                            x0 + tetrad.col1w + tetrad.xstep * (tetrad.geneNames.size() + 1), y0 - 2 * tetrad.step);
                }
                nx++;
                if (nx == tetrad.top) {
                    nx = 0;
                }

                g3.setColor(Color.black);
                g3.drawString(tetrad.info[i], x0, y0 - 4);

                iScale *= -1;
                y0 += 2 * tetrad.step;
            }

            // Now draw each of the tetrads
            int x = tetrad.xm + tetrad.col1w;
            // Spore row j is drawn at 85 + 22 j, and mousePressed maps y values from 74 to 95 to
            // slot 0, so clicks land on the drawn row.
            int y = tetrad.ym + 5 * tetrad.step;
            // First dimension: gene; second: tetrad number.
            for (int i = 0; i < Math.min(tetrad.geneNames.size(), tetrad.tetrads.length); i++) {
                String par1 = (String) tetrad.allele1.elementAt(i);
                String par2 = (String) tetrad.allele2.elementAt(i);
                for (int j = 0; j < tetrad.tetrads[0].length; j++) {
                    drawGenoType(g3, tetrad.tetrads[i][j], par1, par2, x, y);
                    y += 2 * tetrad.step;
                }
                // Make ready for next gene
                x += tetrad.xstep;
                y = tetrad.ym + 5 * tetrad.step;
            }
            g2.drawImage(bimage, null, 0, 0);
        }

        /**
         * Writes the allele text at (px + 2, py) when present, and always a 10 by 8 dot just below
         * it. The dot is salmon when the text equals the first allele name passed, green for the
         * second, and pale tan for an empty slot or any other value. The colour is then reset to
         * black for the caller's next text.
         */
        public void drawGenoType(
                Graphics g,
                String commGeno,
                String parent1,
                String parent2,
                int px,
                int py) {
            int axW = 10;
            int axH = 8;

            if (commGeno != null) {
                g.drawString(commGeno, px + 2, py);
            }
            py += 3;
            Color bBack1 = new Color(250, 128, 114);
            Color bBack2 = new Color(60, 179, 113);
            Color bBack3 = new Color(245, 222, 179);
            // Choose color
            if ((commGeno != null) && commGeno.equals(parent1)) {
                g.setColor(bBack1);
            } else if ((commGeno != null) && commGeno.equals(parent2)) {
                g.setColor(bBack2);
            } else {
                g.setColor(bBack3);
            }
            g.fillOval(px, py, axW, axH);
            g.setColor(Color.black);
        }
    } // End of class GraphCanvas

    // Mouse Events
    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Turns a click into a gene column and a slot. Example: x = 140 gives gi = (140 - 20 - 80) /
     * 35 = 1, and y = 96 gives ti = 66 / 2 / 11 - 2 = 1. floorDiv makes clicks left of the first
     * column negative, so the range check rejects them.
     */
    public void mousePressed(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        int gi = Math.floorDiv(x - xm - col1w, xstep);
        int ti = (y - ym) / 2 / step - 2;
        // Only genes that have parent genotypes respond, since the cycle needs both parental
        // alleles.
        if (gi > -1 && gi < Math.min(parent1.size(), geneNames.size()) && ti > -1 && ti < 320) {
            // Cycle: empty -> parent 1 -> parent 2 -> empty
            if (tetrads[gi][ti] == null) {
                tetrads[gi][ti] = (String) parent1.elementAt(gi);
            } else if (tetrads[gi][ti].equals(parent1.elementAt(gi))) {
                tetrads[gi][ti] = (String) parent2.elementAt(gi);
            } else if (tetrads[gi][ti].equals(parent2.elementAt(gi))) {
                tetrads[gi][ti] = null;
            }
        }
        // Only repaints; the results change the next time go runs.
        canv.repaint();
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Runs the applet inside a plain Frame and calls init directly, because no applet container
     * starts it here.
     */
    public static void main(String[] args) {
        Tetrad tetrad = new Tetrad();
        Frame f = new Frame();
        f.addWindowListener(new WindowAdapter() {

            // Close the window when the user closes it.
            public void windowClosing(WindowEvent e) {
                f.dispose();
            }
        });
        f.setTitle("Tetrad Calculator 1.0");
        f.add(tetrad, BorderLayout.CENTER);
        tetrad.init();
        f.setSize(appletW, appletH);
        Dimension sss = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        f.setLocation((sss.width - f.getSize().width) / 2, (sss.height - f.getSize().height) / 2);
        f.setVisible(true);

    }
}
