/*
 * Rejects a non-positive standard deviation, then precomputes logNormalizer, the constant term of
 * the normal log-density.
 */
package math.distribution;

import math.exception.NonPositiveArgumentException;
import math.format.MessageFormats;
import math.random.RandomSource;
import math.util.DoubleTable;

public final class NormalDistribution extends AbstractDistribution {
	/** &#x221a;(2) */
	public static final double SQRT2 = Math.sqrt(2.0);

	/**
	 * The value of {@code log(sd) + 0.5*log(2*pi)}.
	 */
	public final double logNormalizer;

	public NormalDistribution(double mean, double sd) throws NonPositiveArgumentException {
		this(mean, sd, 0);
		new RandomSource();
	}

	public NormalDistribution(double mean, double sd, int ignored) throws NonPositiveArgumentException {
		if (sd <= 0) {
			throw new NonPositiveArgumentException(MessageFormats.STANDARD_DEVIATION, sd);
		}
		// For example, sd = 1 gives 0 + 0.5·log(2π) ≈ 0.9189.
		logNormalizer = DoubleTable.log(sd, null) + 0.5 * DoubleTable.log(2.0 * Math.PI, null);
	}
}
