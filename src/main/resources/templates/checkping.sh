#!/bin/bash
# Pings the gateway of the RLU named in $1 (keepalived's check).
case "$1" in#RLUGATEWAYPING
esac
[ -n "$ip" ] && ping -c 1 -W 2 "$ip" > /dev/null
