package app.tables;

/**
 * The cost model part of a connector profile (ProfileRegistry).
 */
public interface CostModel {
}
