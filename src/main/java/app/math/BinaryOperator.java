/*
 * Combines two double operands into one double; with one abstract method, a lambda can implement
 * it.
 */
package app.math;

public interface BinaryOperator {
    double apply(double left, double right);
}
