package app.tables;

/**
 * Evaluates a fixed model through its evaluator.
 */
class ModelTool extends BaseTool
{
    private final app.model.Model model;
    private final ModelEvaluator evaluator;
    
    ModelTool(ModelEvaluator evaluator, app.model.Model startingModel)
    {
        super(evaluator);
        this.evaluator = evaluator;
        this.model = startingModel;
    }
    
    /**
     * Always evaluates the model fixed at construction; the input is fetched from the evaluator on
     * each call.
     */
    Object compute(app.model.Context context)
    {
        return ModelEvaluator.evaluate(evaluator, ModelEvaluator.getInput(evaluator), model, context);
    }
}
