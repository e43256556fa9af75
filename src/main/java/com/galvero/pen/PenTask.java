package com.galvero.pen;

/**
 * Abstract base for tasks related to pen device communication.
 */
abstract class PenTask
{
    /**
     * The status of the task.
     */
    public int status;

    /**
     * By default a task is retried once.
     */
    public int retryLimit = 1;

    /**
     * Resets the task's internal state.
     */
    public abstract void reset();

    /**
     * Handles data related to the task.
     *
     * @param id The ID associated with the task.
     * @param penid A long value passed with the id.
     * @return True if the task handled the data, false otherwise.
     */
    public abstract boolean handle(int id, long penid);

    /**
     * Returns the result of the task.
     *
     * @return A PenPacket containing the task result.
     */
    public abstract PenPacket getResult();
}
