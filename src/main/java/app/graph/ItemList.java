package app.graph;

import java.util.ArrayList;

/**
 * An ordered list of graph elements; its cursors walk a snapshot.
 */
public class ItemList extends ArrayList {
  public Cursor cursor() {
    return new ArrayCursor(toArray());
  }
}
