package app.tables;

/**
 * The seed source under the name the view and solver classes use; see {@link EntryIndex}.
 */
public class InternedBits extends EntryIndex {
  private InternedBits() {
    super(0);
  }
}
