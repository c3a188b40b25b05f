package unnamed;

/**
 * Holds a source stage and a decode stage built on top of it.
 */

public class PipelineHolder {

    public final SourceStage sourceStage;
    public final DecodeStage decodeStage;

    public PipelineHolder(){
        sourceStage = new SourceStage();
        decodeStage = new DecodeStage(sourceStage);
    }

    public ViewTraverser getDecodeStage(){
        return decodeStage;
    }

    public ViewTraverser getSourceStage(){
        return sourceStage;
    }
}
