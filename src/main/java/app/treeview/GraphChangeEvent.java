package app.treeview;

import app.graph.Context;

import java.util.EventObject;

/**
 * A structure change of a hierarchy, from its {@link GroupManager}. Types: 0 node added, 1 node
 * removed, 2 node changed (group or folder), 3 nodes moved to another group (the subject an
 * {@link app.graph.Container}, the scope the graph they left), 5 nodes of a group removed, 10 and
 * 11 around a batch.
 */
public class GraphChangeEvent extends EventObject {
  private final int type;
  private final Context scope;
  private final Object subject;

  public GraphChangeEvent(Object source, int type, Context scope, Object subject) {
    super(source);
    this.type = type;
    this.scope = scope;
    this.subject = subject;
  }

  public int getType() { return type; }

  public Context getScope() { return scope; }

  public Object getSubject() { return subject; }
}
