/*
 * Builds a WorkSpecRecord from a source's id field and its generation.
 */
package app.worktag;

public abstract class WorkSpecMapper {
    public static final WorkSpecRecord toRecord(WorkSpecSource WorkSpecSource) {
        return new WorkSpecRecord(WorkSpecSource.id, WorkSpecSource.getGeneration());
    }
}
