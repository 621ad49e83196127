/*
 * Shows five read-only text fields in one row: run state, view, rule, frame rate and generation,
 * in that order from left to right. Each setter replaces one field's text, and nothing here
 * formats or checks the strings.
 */
package ca3d.ui;

import ca3d.lib.CALib;

import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Status bar showing run state, view, rule, frame rate and generation.
 */

public class CAStatusPanel
    extends JPanel
{
    private JTextField generation = null;
    private JTextField fps = null;
    private JTextField runStatus = null;
    private JTextField viewStatus = null;
    private JTextField caRule = null;


    public CAStatusPanel()
    {
        // With rows fixed at 1, GridLayout ignores the 4 and gives each component its own column,
        // five here, with 3-pixel gaps.
        setLayout(new GridLayout(1, 4, 3, 3));

        // Create status textfields
        this.fps = new JTextField(" ");
        this.fps.setHorizontalAlignment(SwingConstants.RIGHT);
        this.fps.setEditable(false);

        // Like the frame-rate field, the generation field starts as a single space and is
        // right-aligned for numbers.
        this.generation = new JTextField(" ");
        this.generation.setHorizontalAlignment(SwingConstants.RIGHT);
        this.generation.setEditable(false);

        // Create status labels
        this.runStatus = new JTextField(CALib.CA_PLAY_LABEL);
        this.runStatus.setEditable(false);

        this.viewStatus = new JTextField(CALib.CA_VIEW_TYPE[CALib.CA_VIEW_DEFAULT]);
        this.viewStatus.setEditable(false);

        // CA_RULE_TYPE is indexed with CA_RULE_DEFAULT minus one, so a default of 1 shows the
        // array's first entry.
        this.caRule = new JTextField(CALib.CA_RULE_TYPE[CALib.CA_RULE_DEFAULT-1]);
        this.caRule.setEditable(false);

        // Add status labels/textfields
        this.add(this.runStatus);
		this.add(this.viewStatus);
		this.add(this.caRule);
        this.add(this.fps);
        this.add(this.generation);
    }


    /**
     * Each setter writes one field, and the others keep their text.
     */
    public void setGenerationStatus(String gen) { this.generation.setText(gen); }
    public void setFpsStatus(String fps) { this.fps.setText(fps); }
    public void setRunStatus(String runStatus) { this.runStatus.setText(runStatus); }
    public void setViewStatus(String viewStatus) { this.viewStatus.setText(viewStatus); }
    public void setRuleStatus(String ruleStatus) { this.caRule.setText(ruleStatus); }


    /**
     * A 2-pixel margin on every side of the row of fields.
     */
    @Override
    public Insets getInsets() { return new Insets(2, 2, 2, 2); }

}
