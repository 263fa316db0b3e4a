/*
 * Stopwatch based on the wall clock: reset stores the current time, and each getter measures the
 * time elapsed since then, truncated to whole seconds and minutes.
 */
package dorvonex.Library;

public class Timer
{
    private long _msStart = 0;

    public Timer()
    {
        reset();
    }

    public void reset()
    {
        _msStart = System.currentTimeMillis();
    }

    public long getMilliseconds()
    {
        return (System.currentTimeMillis() - _msStart);
    }

    public long getSeconds()
    {
        return (getMilliseconds() / 1000);
    }

    public long getMinutes()
    {
        return (getSeconds() / 60);
    }
}
