/*
 * Precomputes, at class load, the running sums of ln(2)^i / i! for i from 1 into a growable array.
 * It stops at the first sum not below 1 and throws ArithmeticOverflowException once more than 20
 * terms are needed.
 */
package math.distribution;

import math.exception.ArithmeticOverflowException;
import math.exception.NegativeArgumentException;
import math.exception.NonPositiveArgumentException;
import math.format.MessageFormats;
import math.util.DoubleTable;
import math.util.Factorials;
import math.util.GrowableDoubleArray;

public final class FactorialTable extends AbstractDistribution {
	static {
		// partial sums of log(2)^i / i!, collected until they reach 1
		double ln2 = DoubleTable.log(2.0, null);
		GrowableDoubleArray sums = new GrowableDoubleArray(20);
		int i = 1;
		double sum = 0.0;
		// The terms sum to e^ln2 − 1 = 1 in the limit; the first partial sums are about 0.6931,
		// 0.9334 and 0.9889.
		while (sum < 1.0) {
			double power = DoubleTable.pow(ln2, i);
			if (i < 0) {
				throw new NegativeArgumentException(MessageFormats.FACTORIAL_NEGATIVE_PARAMETER, i);
			}
			if (i > 20) {
				throw new ArithmeticOverflowException();
			}
			sum += power / Factorials.values[i];
			synchronized (sums) {
				if (sums.elements.length <= sums.size) {
					sums.expand();
				}
				sums.elements[sums.size++] = sum;
				i++;
			}
		}
		synchronized (sums) {
			int size = sums.size;
			double[] copy = new double[size];
			System.arraycopy(sums.elements, 0, copy, 0, size);
		}
	}

	public FactorialTable() throws NonPositiveArgumentException {
		DoubleTable.log(1.0, null);
	}
}
