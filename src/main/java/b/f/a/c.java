package b.f.a;

import app.tables.DataProvider;

/** The group updater of a node realizer configuration: brings a group node's box up to date. */
public interface c {
  void update(DataProvider realizer);
}
