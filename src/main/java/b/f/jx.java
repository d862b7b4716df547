package b.f;

import app.tables.DataProvider;

/** The handle provider of a node realizer configuration; it configures each realizer that takes it. */
public interface jx {
  void configure(DataProvider realizer);
}
