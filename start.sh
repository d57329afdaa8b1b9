#!/usr/bin/env bash
# The app's start: boots it under Robolectric with the server stand-in, then runs each argument as
# one step (see README) and prints what a person would see after each.
set -euo pipefail
cd "$(dirname "$0")"
steps=$(printf '%s\n' "$@")
mvn -B -q test -Dtest=AppStart -Dsteps="$steps" 2>&1 | sed 's/\x1b\[[0-9;]*m//g' \
    | grep -v -e '^\[Robolectric\] WARN' -e '^WARNING: ' -e '^$'
