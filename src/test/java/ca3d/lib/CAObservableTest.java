/*
 * Connects the rule and view observers to their own CAObservable and checks the status fields.
 * Setting a rule or view type writes that string into the matching field, and an update with any
 * other argument changes nothing.
 */
package ca3d.lib;

import static org.junit.Assert.assertEquals;

import ca3d.Harness;
import ca3d.ui.CAStatusPanel;

import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

/** Job 18: the observables and the status bar they update. */
public class CAObservableTest {

    @Test
    public void observersShowTheNewRuleAndViewAndIgnoreOtherArguments() {
        CAStatusPanel status = new CAStatusPanel();
        List<JTextField> fields = Harness.all(status, JTextField.class);
        CARuleObserver rule = new CARuleObserver(status);
        CAViewObserver view = new CAViewObserver(status);
        // New observers start with the Heat rule and 3D perspective strings, each with the leading
        // space the status bar shows.
        assertEquals(" Heat Rule", rule.getRuleType());
        assertEquals(" 3D Perspective", view.getViewType());

        CAObservable rules = new CAObservable(), views = new CAObservable();
        rules.addObserver(rule);
        views.addObserver(view);
        rules.setRuleType(" Winfree Rule");
        views.setViewType(" 2D Perspective");
        assertEquals(" Winfree Rule", fields.get(2).getText());
        assertEquals(" 2D Perspective", fields.get(1).getText());
        assertEquals(" Winfree Rule", rules.getRuleType());

        // With 3 or null as the argument, the field and the stored view type must keep the values
        // set above.
        rule.update(rules, 3);
        view.update(views, null);
        assertEquals(" Winfree Rule", fields.get(2).getText());
        assertEquals(" 2D Perspective", view.getViewType());
    }
}
