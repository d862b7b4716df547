/*
 * Evaluates one model fixed at construction, passing the evaluator's own input and the caller's
 * context to the static evaluate call.
 */
package app.tables;

/**
 * Evaluates a fixed model through its evaluator.
 */
class ModelTool extends BaseTool
{
    private final app.graph.Model model;
    private final ModelEvaluator evaluator;
    
    ModelTool(ModelEvaluator evaluator, app.graph.Model startingModel)
    {
        super(evaluator);
        this.evaluator = evaluator;
        this.model = startingModel;
    }
    
    Object compute(app.graph.Context context)
    {
        return ModelEvaluator.evaluate(evaluator, ModelEvaluator.getInput(evaluator), model, context);
    }
}
