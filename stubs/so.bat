#!/bin/sh
# Stand-in for so.bat, the main program that Loader starts after updating (that program is not part of this project).
# Loader does not read its output, so it reports to the terminal, if there is one.
{ echo "so.bat stand-in: main program started in $(pwd)" > /dev/tty; } 2>/dev/null
exit 0
