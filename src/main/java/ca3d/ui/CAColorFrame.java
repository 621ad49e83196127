/*
 * Builds a color-settings window whose controls write straight into fields of the shared
 * CAGLEventListener and into the spectrum panel's array, repainting the spectrum after each
 * change. Ten filter sliders feed listener.colorFilter and colorSpectrum, while the band-count
 * spinner and the Mono checkbox rebuild listener.caColor as a monochrome or random palette for the
 * current band count. The frame listens to its own controls for all three event kinds.
 * stateChanged, actionPerformed and itemStateChanged share monoFlag and bandCount, so each path
 * uses the same mode and count.
 */
package ca3d.ui;

import ca3d.lib.CALib;
import ca3d.render.CAColor;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CAColorFrame extends JFrame implements ActionListener, ItemListener, ChangeListener {

    /**
     * Mirrors the Mono checkbox: itemStateChanged flips it on each select or deselect, so it stays
     * in step only because the checkbox starts unselected.
     */
    private boolean monoFlag = false;
    private int bandCount = CALib.CA_BANDCOUNT_DEFAULT;

    private ArrayList<JSlider> colorFilterSlider;

    private JButton randColorB;
    private JButton resetAllB;

    private JCheckBox monoCheckB;

    private JSpinner bandCountSpinner;
    private SpinnerNumberModel bandCountModel;

    private CASpectrumPanel spectrumP;
    private CAGLEventListener listener;

    public CAColorFrame (final CAGLEventListener listener) {
        super();

        this.listener = listener;
        spectrumP = new CASpectrumPanel(listener);

        randColorB = new JButton("Random");
        randColorB.setFont(new Font("Helvetica", Font.PLAIN, 11));
        randColorB.addActionListener(this);

        monoCheckB = new JCheckBox("Mono");
        monoCheckB.setFont(new Font("Helvetica", Font.PLAIN, 11));
        monoCheckB.addItemListener(this);
        monoCheckB.setSelected(false);

        bandCountModel = new SpinnerNumberModel(
            CALib.CA_BANDCOUNT_DEFAULT, 
            2, 
            CAColor.MAX_BAND_COUNT, 
            1
        );

        bandCountSpinner = new JSpinner(bandCountModel);
        // The listener sits on the model rather than the spinner, so stateChanged recognises
        // band-count events by comparing the source with bandCountModel.
        bandCountModel.addChangeListener(this);

        EmptyBorder border = new EmptyBorder(3, 3, 3, 3);

        JPanel colorP = new JPanel();
        TitledBorder colorTB = new TitledBorder("Color");
        colorTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
        colorTB.setTitleJustification(TitledBorder.LEFT);
        colorTB.setTitlePosition(TitledBorder.TOP);
        colorP.setBorder(new CompoundBorder(colorTB, border));
        colorP.add(randColorB);
        colorP.add(monoCheckB);

        JPanel bandCountP = new JPanel();

        TitledBorder bandCountTB = new TitledBorder("Band Count");
        bandCountTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
        bandCountTB.setTitleJustification(TitledBorder.LEFT);
        bandCountTB.setTitlePosition(TitledBorder.TOP);
        bandCountP.setBorder(new CompoundBorder(bandCountTB, border));
        bandCountP.add(bandCountSpinner);

        border = new EmptyBorder(1, 10, 1, 10);

        JPanel colorFilterP = new JPanel();
        colorFilterP.setLayout(new GridLayout(5, 2, 0, 0));

        TitledBorder colorFilterTB = new TitledBorder("Color Filter");
        colorFilterTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
        colorFilterTB.setTitleJustification(TitledBorder.LEFT);
        colorFilterTB.setTitlePosition(TitledBorder.TOP);
        colorFilterP.setBorder(new CompoundBorder(colorFilterTB, border));

        colorFilterSlider = new ArrayList<JSlider>();

        // Slider i spans COLOR_FILTER[i] to COLOR_FILTER[i + 1] and starts at its lower bound, so
        // COLOR_FILTER needs at least eleven entries; only the two end values are labelled.
        for (int i = 0; i < 10; i++) {
            
            colorFilterSlider.add(
                new JSlider(
                    JSlider.HORIZONTAL, 
                    listener.COLOR_FILTER[i], 
                    listener.COLOR_FILTER[i + 1], 
                    listener.COLOR_FILTER[i]
                )
            );

            JLabel num1L = new JLabel(listener.COLOR_FILTER[i] + "");
            num1L.setFont(new Font("Helvetica", Font.PLAIN, 9));
            JLabel num2L = new JLabel(listener.COLOR_FILTER[i + 1] + "");
            num2L.setFont(new Font("Helvetica", Font.PLAIN, 9));

            Hashtable<Integer, JLabel> colorRampLT = new Hashtable<Integer, JLabel>();
            colorRampLT.put(new Integer(listener.COLOR_FILTER[i]), num1L);
            colorRampLT.put(new Integer(listener.COLOR_FILTER[i + 1]), num2L);

            colorFilterSlider.get(i).setLabelTable(colorRampLT);
            colorFilterSlider.get(i).setPaintLabels(true);

            colorFilterSlider.get(i).addChangeListener(this);
            colorFilterP.add(colorFilterSlider.get(i));
        }

        // stateChanged also sets the listener and spectrum copies from this setValue; they are
        // assigned by hand as well.
        colorFilterSlider.get(0).setValue(CAColor.COLOR_RAMP_1);
        listener.colorFilter[0] = CAColor.COLOR_RAMP_1;
        spectrumP.colorSpectrum[0] = CAColor.COLOR_RAMP_1 / 10;


        resetAllB = new JButton("Reset All");
        resetAllB.setFont(new Font("Helvetica", Font.PLAIN, 11));
        resetAllB.addActionListener(this);

        border = new EmptyBorder(3, 3, 3, 3);

        JPanel resetAllP = new JPanel();
        TitledBorder resetAllTB = new TitledBorder("Default Setting");
        resetAllTB.setTitleFont(new Font("Helvetica", Font.PLAIN, 11));
        resetAllTB.setTitleJustification(TitledBorder.LEFT);
        resetAllTB.setTitlePosition(TitledBorder.TOP);
        resetAllP.setBorder(new CompoundBorder(resetAllTB, border));
        resetAllP.add(resetAllB);

        Box b = Box.createHorizontalBox();
        b.add(colorP);
        b.add(bandCountP);

        Box b1 = Box.createVerticalBox();
        b1.add(spectrumP);
        b1.add(b);
        b1.add(colorFilterP);

        b1.add(resetAllP);

        add(b1);
        setResizable(false);
        setTitle("Color Panel");
        setSize(320, 510);
        // Closing disposes this window rather than exiting, and the owner can show it again with
        // setVisible.
        addWindowListener(new WindowAdapter() {
            @Override public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
    }

    /**
     * Handles two kinds of source. A filter slider copies its value into listener.colorFilter[i]
     * and a tenth of it into colorSpectrum[i], using integer division, so 57 gives 5. The
     * band-count model rebuilds the palette with the new count. Any other source is ignored.
     */
    public void stateChanged(ChangeEvent e) {
        int i;
        Object source = e.getSource();

        if (!source.equals(bandCountModel)) {

            for (i = 0; i < 10; i++) {
                // Every change is applied: drags, clicks, keys and setValue calls alike.
                if (source == colorFilterSlider.get(i)) {
                    listener.colorFilter[i] = ((JSlider)source).getValue();
                    spectrumP.colorSpectrum[i] = (listener.colorFilter[i] / 10);
                    spectrumP.repaint();
                    return;
                }
            }
            return;
        }

        bandCount = bandCountModel.getNumber().intValue();

        // Rebuilding keeps the current mode, so changing the count never switches between mono and
        // random.
        if (monoFlag) {
            listener.caColor.setMonochromeColor(bandCount);
        } else {
            listener.caColor.setRandomColor(bandCount);
        }

        spectrumP.repaint();
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == randColorB) {

            // Rebuilds the base colors first, then the random palette for the stored band count.
            listener.caColor.setBaseColors();
            listener.caColor.setRandomColor(bandCount);

            spectrumP.repaint();

        } else if (source == resetAllB) {

            // Slider i is set to i * COLOR_RAMP_1; if COLOR_RAMP_1 were 10, the values would run
            // 0, 10, 20 up to 90 and colorSpectrum would get 0, 1, 2 up to 9.
            int temp = 0;

            for (int i = 0; i < colorFilterSlider.size(); i++) {
                colorFilterSlider.get(i).setValue(temp);
                listener.colorFilter[i] = temp;
                spectrumP.colorSpectrum[i] = (temp / 10);
                temp += CAColor.COLOR_RAMP_1;
            }

            // Unchecking Mono first lets itemStateChanged clear monoFlag, so the band-count event
            // fired by setValue below rebuilds random colors rather than monochrome ones; if the
            // box is already clear, no event fires.
            monoCheckB.setSelected(false);
            listener.caColor.setRandomColor(CALib.CA_BANDCOUNT_DEFAULT);
            // If the spinner already shows the default, no change event fires, and bandCount keeps
            // its value, which then already equals the default.
            bandCountModel.setValue(new Integer(CALib.CA_BANDCOUNT_DEFAULT));
            spectrumP.repaint();
        }
    }

    /**
     * Selecting disables the Random button and builds a monochrome palette; deselecting re-enables
     * it and builds a random one, both with the stored bandCount.
     */
    public void itemStateChanged(ItemEvent e) {

        if (e.getStateChange() == ItemEvent.DESELECTED) {

            randColorB.setEnabled(true);
            listener.caColor.setRandomColor(bandCount);

        } else if (e.getStateChange() == ItemEvent.SELECTED) {

            randColorB.setEnabled(false);
            listener.caColor.setMonochromeColor(bandCount);
        }

        // Flipped rather than read from the event, so it relies on select and deselect events
        // alternating.
        monoFlag = !monoFlag;

        spectrumP.repaint();
    }
}
