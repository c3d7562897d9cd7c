/*
 * Mutable holder for a year, month, hour of day and minute, with a toString that prints all four
 * fields for logging.
 */
package c.b.a.k.datetime;

/**
 * 日期实体
 */
public final class DateTimeEntity {

    public int year;

    public int month;

    public int hourOfDay;

    public int minute;

    @Override
    public String toString() {
        return "DateTimeEntity{" +
                "year=" + year +
                ", month=" + month +
                ", hourOfDay=" + hourOfDay +
                ", minute=" + minute +
                '}';
    }
}
