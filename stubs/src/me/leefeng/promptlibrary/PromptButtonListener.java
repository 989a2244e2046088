// Stand-in for PromptDialog (me.leefeng.promptlibrary): runs when its button is clicked.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
