package expressions;

/** Resolves the expressions of a view; EMPTY is the one with none. */
public interface ExpressionResolver {
    /**
     * One shared instance; it overrides nothing, so every default method applies.
     */
    ExpressionResolver EMPTY = new ExpressionResolver() {};
}
