/*
 * Immutable value holder that pairs a user agent with its used dates. Both are required non-null.
 * Equality and hashing compare these two values, and they accept any HeartBeatResult.
 */
package heartbeat;

import java.util.List;
import java.util.Objects;

/**
 * Value implementation of {@link HeartBeatResult}.
 */
final class HeartBeatResultData extends HeartBeatResult {
  private final String userAgent;
  private final List<String> usedDates;

  HeartBeatResultData(String userAgent, List<String> usedDates) {
    // Rejecting nulls here lets equals and hashCode dereference both fields without checks.
    Objects.requireNonNull(userAgent, "Null userAgent");
    this.userAgent = userAgent;
    Objects.requireNonNull(usedDates, "Null usedDates");
    this.usedDates = usedDates;
  }

  @Override
  public List<String> getUsedDates() {
    return usedDates;
  }

  @Override
  public String getUserAgent() {
    return userAgent;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters, so an instance equals any HeartBeatResult implementation that
    // holds the same agent and dates.
    if (o instanceof HeartBeatResult) {
      HeartBeatResult that = (HeartBeatResult) o;
      return userAgent.equals(that.getUserAgent()) && usedDates.equals(that.getUsedDates());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the agent hash, XORed with a constant, into a multiply by 1000003, then XORs in the
    // dates hash. Equal values thus give equal hashes.
    return (userAgent.hashCode() ^ 0xf4243) * 1000003 ^ usedDates.hashCode();
  }

  @Override
  public String toString() {
    return new StringBuilder("HeartBeatResult{userAgent=")
        .append(userAgent)
        .append(", usedDates=")
        .append(usedDates)
        .append("}")
        .toString();
  }
}
