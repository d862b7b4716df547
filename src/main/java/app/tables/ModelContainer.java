package app.tables;

import java.util.ArrayList;

import app.treeview.GroupManager;

/**
 * The nodes of a hierarchy in the order they are rendered: each group before its content.
 */
class ModelContainer {
  private final GroupManager hierarchy;

  ModelContainer(GroupManager hierarchy) {
    this.hierarchy = hierarchy;
  }

  ArrayList getRenderOrder() {
    ArrayList order = new ArrayList();
    hierarchy.visit(new ModelCollector(this, order));
    return order;
  }
}
