package valnoVio;

import java.util.LinkedList;

/**
 * Stores colon commands, each prefixed with ':', with a scroll index into the list.
 */
class CommandHistory {

    LinkedList list = new LinkedList();

    int index = 0;

    /**
     * @param command
     */
    public void add(String command) {
        // preceed the list with ':', since this class stores only colon
        // commands
        list.add(":" + command);
        // The index is one past the newest entry, so the next up() returns the newest. Example:
        // with 3 entries, up gives 2, up gives 1, down gives 2, down stays 2.
        index = list.size(); // set index to the last element + 1
    }

    /**
     * Stop scrolling if index reaches the start of history list. 
     * @return the previous command, or "" if the history is empty
     */
    public String up() {
        if (list.size() == 0)
            return "";
        else {
            index--;
            // Repeated up stops at the oldest entry.
            if (index < 0)
                index = 0;
        }
        return (String) list.get(index);
    }

    /**
     * Stop scrolling if index reaches end of history list
     * @return the next command, or "" if the history is empty
     */
    public String down() {
        if (list.size() == 0)
            return "";
        else {
            index++;
            // Repeated down stops at the newest entry.
            if (index > list.size() - 1)
                index = list.size() - 1;
        }
        return (String) list.get(index);
    }

}
