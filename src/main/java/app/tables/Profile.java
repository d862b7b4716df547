package app.tables;

/**
 * A named set of connector parts, one of each type or null (see {@link ProfileRegistry}).
 */
class Profile {
  final String name;
  RouteShape routeShape;
  Grid grid;
  CostModel costModel;
  Heuristic heuristic;
  PathPainter pathPainter;
  PathCalculator pathCalculator;
  Aligner aligner;
  Distance distance;
  Terminal terminal;
  Spacing spacing;
  BendHandler bendHandler;
  Ports ports;
  EdgePainter edgePainter;
  Observer observer;
  Joiner joiner;
  Writer writer;

  Profile(String name) {
    this.name = name;
  }
}
