package com.galvero.pen;

/**
 * Interface for controlling a worker in the pen communication process.
 */
interface PenWorker {

    /**
     * Returns the current state of the worker.
     *
     * @return An integer representing the worker's current state.
     */
    int getState();

    /**
     * Checks whether the worker is ready.
     *
     * @return {@code true} if the worker is ready; {@code false} otherwise.
     */
    boolean isReady();

    /**
     * Starts the worker.
     */
    void start();

    /**
     * Stops the worker.
     */
    void stop();
}
