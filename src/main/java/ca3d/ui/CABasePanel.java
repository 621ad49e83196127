/*
 * Builds a single row of four buttons (pause, control, color, view) and hands each out through a
 * getter, so the owning frame attaches its own listeners; the panel handles no clicks itself.
 */
package ca3d.ui;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

public class CABasePanel extends JPanel {

    private JButton controlPanelB;
    private JButton colorPanelB;
    private JButton viewPanelB;
    private JButton pauseB;

    public CABasePanel () {

        // One row of four equal cells with 2-pixel gaps; the add order below sets the
        // left-to-right order, so the pause button comes first.
        this.setLayout(new GridLayout(1, 4, 2, 2));

        controlPanelB = new JButton("Control");
        controlPanelB.setFont(new Font("Helvetica", Font.PLAIN, 12));
        controlPanelB.setToolTipText("Control Panel");

        colorPanelB = new JButton("Color");
        colorPanelB.setFont(new Font("Helvetica", Font.PLAIN, 12));
        colorPanelB.setToolTipText("Color Panel");

        viewPanelB = new JButton("View");
        viewPanelB.setFont(new Font("Helvetica", Font.PLAIN, 12));
        viewPanelB.setToolTipText("View Panel");

        pauseB = new JButton("❚❚");
        pauseB.setToolTipText("Play | Pause");

        this.add(pauseB);
        this.add(controlPanelB);
        this.add(colorPanelB);
        this.add(viewPanelB);
    }

    public JButton getPauseButton() {
        return pauseB;
    }

    public JButton getControlButton() {
        return controlPanelB;
    }

    public JButton getColorButton() {
        return colorPanelB;
    }

    public JButton getViewButton() {
        return viewPanelB;
    }

    @Override
    public Insets getInsets () {
        return new Insets(2, 2, 2, 2);
    }
}
