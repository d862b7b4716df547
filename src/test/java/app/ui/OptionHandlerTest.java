/*
 * Tests OptionHandler items and OptionConstraints. A value condition enables an item only while
 * another item holds a given value, and conditions combined with and, or, xor and not follow both
 * items. The typed getters read the current option values by key.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OptionHandlerTest {
  @Test
  public void valueConditionEnablesItemAndGettersReadOptions() {
    OptionHandler op = new OptionHandler("M");
    // Items added after this call belong to section "G".
    op.useSection("G");
    ListOptionItem route = op.addEnum("R", new String[] {"A", "B"}, 0);
    Flags strength = op.addDouble("S", 0.5, 0.0, 1.0);
    OptionConstraints oc = new OptionConstraints(op);
    // The double option is enabled only while the enum option holds "B", so it starts disabled
    // with "A" selected.
    oc.setEnabledOnCondition(oc.createValueCondition(route, "B"), strength);
    op.addInt("I", 3, 1, 9);
    op.addBool("O", true);

    assertFalse(strength.isEnabled());
    route.setValue("B");
    assertTrue(strength.isEnabled());
    assertEquals("B", op.get("R"));
    assertEquals("B", op.getString("R"));
    assertEquals(3, op.getInt("I"));
    assertEquals(0.5, op.getDouble("S"), 0);
    assertTrue(op.getBool("O"));
    route.setValue("A");
    assertFalse(strength.isEnabled());
  }

  @Test
  public void combinedConditionsFollowBothItems() {
    OptionHandler op = new OptionHandler("M");
    Item x = op.addBool("X", false), y = op.addBool("Y", false);
    Item and = op.addBool("and", false), or = op.addBool("or", false);
    Item xor = op.addBool("xor", false), notX = op.addBool("not", false);
    OptionConstraints oc = new OptionConstraints(op);
    Condition cx = oc.createValueCondition(x, Boolean.TRUE);
    Condition cy = oc.createValueCondition(y, Boolean.TRUE);
    oc.setEnabledOnCondition(cx.and(cy), and);
    oc.setEnabledOnCondition(cx.or(cy), or);
    oc.setEnabledOnCondition(cx.xor(cy), xor);
    oc.setEnabledOnCondition(cx.not(), notX);
    // The loop runs through all four truth pairs: i 0..3 gives a = i / 2 and b = i % 2, for
    // example i = 2 gives a true and b false.
    for (int i = 0; i < 4; i++) {
      boolean a = i / 2 == 1, b = i % 2 == 1;
      x.setValue(Boolean.valueOf(a));
      y.setValue(Boolean.valueOf(b));
      assertEquals(a && b, and.isEnabled());
      assertEquals(a || b, or.isEnabled());
      assertEquals(a != b, xor.isEnabled());
      assertEquals(!a, notX.isEnabled());
    }
  }
}
